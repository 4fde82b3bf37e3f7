package app.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.k0_2;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.p0_2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.a2_2;
import androidx.appcompat.widget.n3_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewpager2.widget.k_2;

import app.accessibility.ViewCommand;

import app.collection.SimpleMap;

import app.common.Holder;

import app.config.JobConfig;

import app.core.CompatDelegate;

import app.factory.Factory;

import app.fonts.StyleReader;

import app.jobs.JobSource;
import app.jobs.LoadJob;

import app.loaders.AssetFetcherFactory;
import app.loaders.AssetLoader;
import app.loaders.Loader;
import app.loaders.LoaderFactory;
import app.loaders.MultiLoaderFactory;
import app.loaders.ResourceLoader;
import app.loaders.UriFetcherFactory;
import app.loaders.UriLoader;

import app.menu.CascadingPopup;
import app.menu.HoverRunnable;
import app.menu.MenuCallback;
import app.menu.MenuEntry;
import app.menu.MenuItemModel;
import app.menu.MenuModel;

import app.options.JobOptions;

import app.pooling.PooledReader;

import app.provider.FontEntry;

import app.reflect.ReflectFlags;
import app.reflect.ResolutionContext;
import app.reflect.TypeFactory;
import app.reflect.VariableKey;

import app.shared.SharedDefaults;

import app.state.WrapperState;

import app.support.TaggedCallback;

import app.util.CharTables;

import app.view.InsetsImpl;
import app.view.InsetsListener;
import app.view.ViewRegistry;
import app.view.WindowInsetsState;

import com.airbnb.lottie.network.FileExtension;
import com.google.common.collect.ImmutableMap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.WeakHashMap;

/**
 * Multi-purpose object whose behaviour is selected by {@code kind}; {@code payload} holds the object it works on.
 */
public class CacheWrapper implements a2_2, MenuCallback, InsetsListener, StyleReader, ViewCommand, Factory, LoaderFactory, AssetFetcherFactory, UriFetcherFactory {
	/**
	 * Kind decides which interface methods act. Payload must have the type that the called method
	 * casts it to, or that method throws ClassCastException.
	 */
	public final int kind;
	public final Object payload;

	public CacheWrapper(int kind, Object payload) {
		this.kind = kind;
		this.payload = payload;
	}

	/**
	 * Metadata's bundle is copied, so puts through putBitmap or putString do not reach the source
	 * metadata.
	 */
	public CacheWrapper(MediaMetadataCompat metadata) {
		this.kind = 1;
		Bundle bundle = new Bundle(metadata.a);
		k0_2.a(bundle);
		this.payload = bundle;
	}

	/**
	 * Snapshot copy: later changes to the holder's map are not visible, and this one cannot be
	 * modified.
	 */
	public CacheWrapper(Holder source) {
		this.kind = 19;
		Map map = (Map) source.value;
		this.payload = Collections.unmodifiableMap(new HashMap(map));
	}

	public CacheWrapper() {
		this.kind = 24;
		this.payload = new WrapperState(this);
	}

	/**
	 * Kind 2 gives the queue that recycle fills. Any kind not listed below gets an empty Bundle.
	 */
	public CacheWrapper(int kind) {
		this.kind = kind;

		if (kind == 2) {
			this.payload = new ArrayDeque<>();
		} else if (kind == 27) {
			// read so that CharTables gets initialised
			char[] table = CharTables.DEFAULT;
			this.payload = new ArrayDeque<>(0);
		} else if (kind == 28) {
			this.payload = SharedDefaults.INSTANCE;
		} else {
			this.payload = new Bundle();
		}
	}

	@Override
	public final boolean perform(View view) {
		ViewPager2 viewPager2 = (ViewPager2) view;
		k_2 provider = (k_2) payload;

		// Target is the page after the current one. The move happens only when Q is set, and the
		// command reports handled either way.
		int currentItem = viewPager2.getCurrentItem() + 1;
		ViewPager2 viewPager3 = provider.E;

		if(viewPager3.Q) {
			viewPager3.c(currentItem);
		}

		return true;
	}

	@Override
	public final void d(MenuModel token, MenuItem item) {
		CascadingPopup refreshHandler = (CascadingPopup) payload;
		Handler handler = refreshHandler.handler;
		// Removes only the callbacks posted with this menu as token, such as the delayed runnable
		// posted by r.
		handler.removeCallbacksAndMessages(token);
	}

	@Override
	public final int weightOf(Object state) {
		return ((FontEntry) state).weight;
	}

	@Override
	public final Object create() {
		JobConfig config = (JobConfig) payload;
		return new LoadJob((JobSource) config.source, (JobOptions) config.options);
	}

	@Override
	public final boolean onItemSelected(MenuModel token, MenuItem item) {
		boolean handled;

		// For kind 5 the payload is an ActionMenuView. Every other kind is treated as a Toolbar.
		switch(kind) {
			case 5:
				androidx.appcompat.widget.o_2 onMenuItemClickListener = ((ActionMenuView) payload).c0;

				handled = false;
				if(onMenuItemClickListener != null) {
					Holder delegate = (Holder) onMenuItemClickListener;

					Iterator iterator = ((Toolbar) delegate.value).i0.b.iterator();

					if(iterator.hasNext()) {
						android.support.v4.media.c_2.t(iterator.next());
						throw null;
					}

					n3_2 menuListener = ((Toolbar) delegate.value).k0;
					if(menuListener != null && ((p0_2) ((CompatDelegate) menuListener).target).b.onMenuItemSelected(0, item)) {
						handled = true;
					}
				}

				break;
			default:
				MenuCallback callback = ((Toolbar) payload).q0;

				handled = false;
				if(callback != null && callback.onItemSelected(token, item)) {
					handled = true;
				}
				break;
		}

		return handled;
	}

	@Override
	public final boolean isItalic(Object state) {
		return ((FontEntry) state).italic;
	}

	public final File findCachedFile(String path) {
		// Lookup order is JSON, then ZIP, then GZIP, and the first existing file wins. Only final
		// names are checked, never temp names.
		File json = new File(this.getCacheDir(), buildCacheFileName(path, FileExtension.JSON, false));
		if (json.exists()) {
			return json;
		}
		File zip = new File(this.getCacheDir(), buildCacheFileName(path, FileExtension.ZIP, false));
		if (zip.exists()) {
			return zip;
		}
		File gzip = new File(this.getCacheDir(), buildCacheFileName(path, FileExtension.GZIP, false));
		if (gzip.exists()) {
			return gzip;
		}
		return null;
	}

	public final File getCacheDir() {
		Context context = (Context) ((TaggedCallback) payload).target;
		File cacheDir = new File(context.getCacheDir(), "lottie_network_cache");
		// A plain file with the directory's name is removed so mkdirs can create the directory.
		// Results of delete and mkdirs are not checked.
		if (cacheDir.isFile()) {
			cacheDir.delete();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	@Override
	public final com.bumptech.glide.load.data.e_2 buildUriFetcher(Uri uri) {
		return new com.bumptech.glide.load.data.a((ContentResolver) payload, uri, 1);
	}

	@Override
	public final com.bumptech.glide.load.data.k_2 buildAssetFetcher(AssetManager assetManager, String str) {
		return new com.bumptech.glide.load.data.k_2(assetManager, str, 1);
	}

	public final void putBitmap(String key, Bitmap value) {
		SimpleMap keyDef = MediaMetadataCompat.l;

		// Keys unknown to MediaMetadataCompat.l are accepted. A known key must be mapped to 2 to
		// take a Bitmap.
		if (!keyDef.containsKey(key) || ((Integer) keyDef.getOrDefault(key, null)).intValue() == 2) {
			((Bundle) payload).putParcelable(key, value);
			return;
		}
		throw new IllegalArgumentException(com.google.android.gms.internal.measurement.a.o("The ", key, " key cannot be used to put a Bitmap"));
	}

	public final void putString(String key, String value) {
		SimpleMap keyDef = MediaMetadataCompat.l;

		// Same rule as putBitmap, with 1 marking keys that take a String.
		if (!keyDef.containsKey(key) || ((Integer) keyDef.getOrDefault(key, null)).intValue() == 1) {
			((Bundle) payload).putCharSequence(key, value);
			return;
		}
		throw new IllegalArgumentException(com.google.android.gms.internal.measurement.a.o("The ", key, " key cannot be used to put a String"));
	}

	@Override
	public final Loader build(MultiLoaderFactory multiModelLoaderFactory) {
		// Kind 25 expects Resources and kind 22 an AssetManager. Other kinds build a UriLoader
		// that uses this object as its fetcher factory.
		switch(kind) {
			case 25:
				return new ResourceLoader((Resources) payload,
						multiModelLoaderFactory.build(Uri.class, InputStream.class));
			case 22:
				return new AssetLoader((AssetManager) payload, this);
		}

		return new UriLoader(this);
	}

	@Override
	public final WindowInsetsState onApplyInsets(View view, WindowInsetsState wrapped) {
		CoordinatorLayout coordinatorLayout = (CoordinatorLayout) payload;
		// Equal insets return early, with no layout request.
		if (!Objects.equals(coordinatorLayout.M, wrapped)) {
			coordinatorLayout.M = wrapped;
			boolean hasTopInset = wrapped.topInset() > 0;
			coordinatorLayout.N = hasTopInset;
			// Drawing stays enabled when there is a top inset or a background.
			coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.getBackground() == null);
			InsetsImpl impl = wrapped.impl;
			// Children are scanned only while the insets are unconsumed. The scan stops at the
			// first fitting child whose layout params carry a_2, once the insets are consumed.
			if (!impl.isConsumed()) {
				int childCount = coordinatorLayout.getChildCount();
				int i = 0;
				while (true) {
					if (i >= childCount) {
						break;
					}
					View childAt = coordinatorLayout.getChildAt(i);
					WeakHashMap weakHashMap = ViewRegistry.entries;
					if (childAt.getFitsSystemWindows()
							&& ((androidx.coordinatorlayout.widget.c_2) childAt.getLayoutParams()).a_2 != null
							&& impl.isConsumed()) {
						break;
					}
					i++;
				}
			}
			coordinatorLayout.requestLayout();
		}
		return wrapped;
	}

	@Override
	public final void onModeChange(MenuModel token) {
		MenuCallback onMenuModeChangeListener;
		MenuCallback upstream;

		switch(kind) {
			case 5:
				onMenuModeChangeListener = ((ActionMenuView) payload).U;
				if(onMenuModeChangeListener != null) {
					onMenuModeChangeListener.onModeChange(token);
				}
				break;
			default:
				Toolbar toolbar = (Toolbar) this.payload;
				androidx.appcompat.widget.l_2 presenter = toolbar.a_2.S;

				if(presenter == null || !presenter.i()) {
					Iterator iterator = toolbar.i0.b.iterator();
					if (iterator.hasNext()) {
						android.support.v4.media.c_2.t(iterator.next());
						throw null;
					}
				}

				upstream = toolbar.q0;
				if(upstream != null) {
					upstream.onModeChange(token);
				}
				break;
		}
	}

	@Override
	public final void r(MenuModel token, MenuItemModel callback) {
		CascadingPopup refreshHandler = (CascadingPopup) payload;
		Handler handler = refreshHandler.handler;

		// Clears every pending callback, whatever its token, before a new one is scheduled.
		handler.removeCallbacksAndMessages(null);
		int i = 0;
		int n = refreshHandler.entries.size();

		while(true) {
			if(i >= n) {
				// -1 means the menu is not among the entries, and nothing is posted.
				i = -1;
				break;
			}

			if(token == ((MenuEntry) refreshHandler.entries.get(i)).menu) {
				break;
			}

			i++;
		}

		if(i != -1) {
			int nextIndex = i + 1;

			MenuEntry nextEntry = null;

			// nextEntry stays null when the menu is the last entry.
			if(nextIndex < refreshHandler.entries.size()) {
				nextEntry = (MenuEntry) refreshHandler.entries.get(nextIndex);
			}

			Runnable callback1 = new HoverRunnable(this, nextEntry, callback, token, 0);
			Handler handler1 = refreshHandler.handler;
			// HoverRunnable fires 200 ms later on the uptime clock. It is tagged with the menu
			// token so d can cancel it.
			long uptimeMillis = SystemClock.uptimeMillis() + 200L;
			handler1.postAtTime(callback1, token, uptimeMillis);
		}
	}

	/**
	 * Synchronized because readers may be returned from several threads. Source and buffer are
	 * cleared so a pooled reader holds no references.
	 */
	public final synchronized void recycle(PooledReader imageReader) {
		imageReader.source = null;
		imageReader.buffer = null;
		((Queue) payload).offer(imageReader);
	}

	public final Type resolveType(TypeVariable<?> typeVariable) {
		return resolveTypeWith(typeVariable, new ResolutionContext(typeVariable, this));
	}

	public Type resolveTypeWith(TypeVariable<?> var, ResolutionContext context) {
		// A mapped variable resolves its mapped type. An unmapped one with no bounds is returned
		// as it is.
		Type supertype = (Type) ((ImmutableMap) payload).get(new VariableKey(var));

		if (supertype == null) {
			Type[] bounds = var.getBounds();

			if (bounds.length == 0) {
				return var;
			}

			Type[] resolvedBounds = new CompatDelegate(context).resolveTypes(bounds);

			// With the flag set and bounds unchanged by resolution, the original variable is
			// reused instead of a new one.
			if (ReflectFlags.REUSE_VARIABLES && Arrays.equals(bounds, resolvedBounds)) {
				return var;
			}

			return TypeFactory.newTypeVariable(var.getGenericDeclaration(), var.getName(), resolvedBounds);
		}

		return new CompatDelegate(context).resolveType(supertype);
	}

	public final File writeToCache(String str, InputStream is, FileExtension req) throws IOException {
		// Data is written under the temp name, so findCachedFile does not see it.
		String fileName = buildCacheFileName(str, req, true);
		File file = new File(this.getCacheDir(), fileName);
		// Input stream is closed even when opening or writing the output fails.
		try {
			OutputStream output = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				while (true) {
					int bytesRead = is.read(buffer);
					if (bytesRead == -1) {
						break;
					}
					output.write(buffer, 0, bytesRead);
				}
				output.flush();
			} finally {
				output.close();
			}
		} finally {
			is.close();
		}
		return file;
	}

	public static ByteArrayInputStream decodeDataUrl(String dataUrl) {
		// Accepted form is "data:image/png;base64,AAAA": prefix, a comma, and ";base64" right
		// before the comma. Invalid base64 also throws IllegalArgumentException.
		if (!dataUrl.startsWith("data:image")) {
			throw new IllegalArgumentException("Not a valid image data URL.");
		}

		int commaIndex = dataUrl.indexOf(',');
		if (commaIndex == -1) {
			throw new IllegalArgumentException("Missing comma in data URL.");
		}

		String metadata = dataUrl.substring(0, commaIndex);
		if (!metadata.endsWith(";base64")) {
			throw new IllegalArgumentException("Not a base64 image data URL.");
		}

		String base64Data = dataUrl.substring(commaIndex + 1);
		byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);

		return new ByteArrayInputStream(decodedBytes);
	}

	public static String buildCacheFileName(String url, FileExtension extension, boolean isTemp) {
		String name = extension.a;

		if (isTemp) {
			name = com.google.android.gms.internal.measurement.a.n(".temp", name);
		}

		String stripped = url.replaceAll("\\W+", "");

		int maxFilePrefixLength = 242;
		// Budget is 242 minus the suffix length, so a 5-character suffix leaves 237 characters.
		int sizeBudget = maxFilePrefixLength - name.length();
		if (stripped.length() > sizeBudget) {
			try {
				// Names over budget become the 32-hex-digit MD5 of the stripped text, encoded with
				// the platform default charset. Without MD5 they are cut to the budget.
				MessageDigest digest = MessageDigest.getInstance("MD5");
				byte[] md5 = digest.digest(stripped.getBytes());
				StringBuilder sb = new StringBuilder();
				for (byte b : md5) {
					sb.append(String.format("%02x", b));
				}
				stripped = sb.toString();
			} catch (NoSuchAlgorithmException e) {
				stripped = stripped.substring(0, sizeBudget);
			}
		}

		return com.google.android.gms.internal.measurement.a.o("lottie_cache_", stripped, name);
	}
}
