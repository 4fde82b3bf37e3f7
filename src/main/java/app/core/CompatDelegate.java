package app.core;

import accessibility.NativeLoadedListener;
import accessibility.NodeInfo;
import accessibility.TapCommand;

import android.content.ClipData;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.appcompat.widget.n3_2;
import androidx.appcompat.widget.r3_2;
import androidx.appcompat.widget.v0_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.cache.CacheWrapper;

import arrays.ArrayPool;

import callbacks.NativeLoadedCallbackListener;

import com.bumptech.glide.load.data.e_2;

import common.Checks;

import digest.DigestHolder;

import encoding.EncodeOptions;
import encoding.Encoder;

import engine.JobFactory;
import engine.JobListener;
import engine.ResourceListener;

import executors.TaskExecutor;

import fontprovider.FlagEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import loaders.BytesConverter;
import loaders.DelegatingLoader;
import loaders.FetcherFactory;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.MultiLoaderFactory;
import loaders.UriResourceLoader;

import pool.ObjectFactory;

import reflect.OwnerPolicy;
import reflect.ParameterizedTypeImpl;
import reflect.TypeMappings;
import reflect.TypeUtils;
import reflect.WildcardTypeImpl;

import strings.Joiner;

import support.InstancePool;

import typeface.FlagReader;

import viewcompat.ContentInfoAccess;
import viewcompat.InsetsControllerImpl;
import viewcompat.LegacyInsetsController;

/**
 * Each instance plays one role chosen by type, and target holds what that role needs. Methods cast
 * target unchecked, so calling one outside the instance's role throws ClassCastException.
 */
public class CompatDelegate implements n3_2, v0_2, FlagReader, ContentInfoAccess, TapCommand, ObjectFactory, BytesConverter, LoaderFactory, Encoder, FetcherFactory {
    // Selects which of the delegate's roles this instance plays.
    public int type;
    public final Object target;

	public NodeInfo getTypefaceCallback(int i) {
		return null;
	}

	@Override
	public final int getSource2() {
		return ((ContentInfo) target).getSource();
	}

	@Override
	public final boolean writeStreamToFile(Object obj, File file, EncodeOptions options) {
		boolean z = false;
		InputStream inputStream = (InputStream) obj;
		ArrayPool arrayPool = (ArrayPool) target;
		// A 64 KiB buffer is borrowed from the pool and put back on every path: on success, on
		// IOException and on any other throwable.
		byte[] bArr = (byte[]) arrayPool.get(65536, byte[].class);
		OutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			while (true) {
				int read = inputStream.read(bArr);
				if (read == -1) {
					break;
				}
				fileOutputStream.write(bArr, 0, read);
			}
			// If this first close fails, the IOException branch runs and false is returned, so a
			// failed final flush is not reported as success.
			fileOutputStream.close();
			try {
				fileOutputStream.close();
			} catch (IOException ignored) {
			}
			arrayPool.put(bArr);
			return true;
		} catch (IOException e) {
			// Level 3 is Log.DEBUG. Failures are returned as false, not thrown. The input stream
			// is never closed here and stays with the caller.
			if (Log.isLoggable("StreamEncoder", 3)) {
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException ignored) {
				}
			}
			arrayPool.put(bArr);
			return z;
		} catch (Throwable th) {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException ignored) {
				}
			}
			arrayPool.put(bArr);
			throw th;
		}
	}

	@Override
	public void d(int i) {
	}

	@Override
	public final boolean performTap(View view) {
		boolean z = true;
		switch (type){
			case 14:
				androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout)target;
				drawerLayout.getClass();
				// The tap is consumed only when m(view) holds and h(view) is not 2. Returning
				// false lets the caller treat the tap as unhandled.
				if (androidx.drawerlayout.widget.DrawerLayout.m(view) && drawerLayout.h(view) != 2) {
					drawerLayout.b((View)view, (boolean)true);
				} else {
					z = false;
				}
				return z;
			default:
				ViewPager2 viewPager2 = (ViewPager2) view;
				androidx.viewpager2.widget.k_2 provider = (androidx.viewpager2.widget.k_2)target;
				// This moves one page back, so on page 0 the index is -1 and is passed on
				// unchecked. True is returned even when Q is false.
				int currentItem = viewPager2.getCurrentItem() - 1;
				androidx.viewpager2.widget.ViewPager2 pager = provider.E;
				if (pager.Q) {
					pager.c(currentItem);
				}
				return true;
		}
	}

	@Override
	public final Object createCompatObject() {
		switch (type){
			// Type 21 builds a JobFactory from the seven fields of r3_2. Every other type returns
			// a new SHA-256 digest holder on each call.
			case 21:
			r3_2 args = (r3_2) target;
			JobFactory jobFactory = new JobFactory((TaskExecutor) args.a_2, (TaskExecutor) args.b, (TaskExecutor) args.c, (TaskExecutor) args.d, (JobListener) args.e, (ResourceListener) args.f, (InstancePool) args.g);
			return jobFactory;
			default:
			try {
				DigestHolder holder = new DigestHolder(MessageDigest.getInstance("SHA-256"));
				return holder;
			} catch (NoSuchAlgorithmException e) {
				// Every Java platform must provide SHA-256, so this is treated as unreachable.
				throw new RuntimeException(e);
			}
		}
	}

	@Override
	public final Loader createSessionAdapter(MultiLoaderFactory factory) {
		// Only type 24 wraps its CacheWrapper. All other types hand this delegate itself to
		// UriResourceLoader.
		if(type != 24)return new UriResourceLoader((CompatDelegate) this);
        return new DelegatingLoader(1, (CacheWrapper) target);
	}

	@Override
	public final e_2 createFetcher(Uri uri) {
		return new com.bumptech.glide.load.data.o_2(((ContentResolver) target), uri, 1);
	}

	public boolean performPrivateCommand(int i, int i2, Bundle bundle) {
		return false;
	}

	@Override
	public final Class getBufferClass() {
		return ByteBuffer.class;
	}

	@Override
	public final int getFlags() {
		return ((ContentInfo) target).getFlags();
	}

	public final Type resolveType(Type type) {
		type.getClass();
		if (type instanceof TypeVariable) {
			return ((CacheWrapper) target).resolveType((TypeVariable) type);
		}
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			Type ownerType = parameterizedType.getOwnerType();
			Type resolveType = ownerType == null ? null : resolveType(ownerType);
			Type resolveType2 = resolveType(parameterizedType.getRawType());
			Type[] resolveTypes = resolveTypes(parameterizedType.getActualTypeArguments());
			// A raw type is a Class, which resolveType returns unchanged, so this cast holds.
			Class cls = (Class) resolveType2;
			Joiner joiner = TypeUtils.JOINER;
			if (resolveType == null) {
				return new ParameterizedTypeImpl(OwnerPolicy.CURRENT.ownerOf(cls), cls, resolveTypes);
			}
			// An explicit owner is accepted only for a nested class. A top-level raw type with an
			// owner fails this check.
			Checks.checkArgument("Owner type for unenclosed %s", cls.getEnclosingClass() != null, cls);
			return new ParameterizedTypeImpl(resolveType, cls, resolveTypes);
		} else if (type instanceof GenericArrayType) {
			return TypeUtils.newArrayType(resolveType(((GenericArrayType) type).getGenericComponentType()));
		} else {
			if (type instanceof WildcardType) {
				WildcardType wildcardType = (WildcardType) type;
				return new WildcardTypeImpl(resolveTypes(wildcardType.getLowerBounds()), resolveTypes(wildcardType.getUpperBounds()));
			}
			return type;
		}
	}

	@Override
	public final boolean isSelectedFlag(Object flag) {
		return ((FlagEntry) flag).selected;
	}

	@Override
	public void i(int i) {
	}

	@Override
	public final int getFlagValue(Object flag) {
		return ((FlagEntry) flag).value;
	}

	public CompatDelegate(int i, Object obj) {
		this.type = i;
		this.target = obj;
	}

	public final Type[] resolveTypes(Type[] typeArr) {
		// Returns a new array and leaves the input untouched.
		Type[] typeArr2 = new Type[typeArr.length];
		for (int i = 0; i < typeArr.length; i++) {
			typeArr2[i] = resolveType(typeArr[i]);
		}
		return typeArr2;
	}

	public NodeInfo getFontCallback(int i) {
		return null;
	}

	@Override
	public final ClipData getClip2() {
		return ((ContentInfo) this.target).getClip();
	}

	@Override
	public final ContentInfo getContentInfo() {
		return (ContentInfo) target;
	}

	public final void setFieldValue(Object obj, Object obj2) {
		try {
			((Field) this.target).set(obj, obj2);
		} catch (IllegalAccessException e) {
			// The Field constructor made the field accessible, so an access failure is treated as
			// impossible.
			throw new AssertionError(e);
		}
	}

	@Override
	public final Object wrapBytes(byte[] bArr) {
		return ByteBuffer.wrap(bArr);
	}

	@Override
	public final String toString() {
		switch (type){
			case 10:
			return "ContentInfoCompat{" + (ContentInfo) target + "}";
			default:
			return super.toString();
		}
	}

	public CompatDelegate(Field field, int i) {
		this(field);
	}

	public CompatDelegate(Field field) {
		this.type = 28;
		this.target = field;
		field.setAccessible(true);
	}

	public CompatDelegate(ContentInfo contentInfo) {
		this.type = 10;
		contentInfo.getClass();
		this.target = (ContentInfo) contentInfo;
	}

	public CompatDelegate(TypeMappings mappings) {
		this(29, mappings);
	}

	public CompatDelegate(View view) {
		this.type = 11;
		// API 30 (Android 11) and later get InsetsControllerImpl bound to the view. Earlier levels
		// use LegacyInsetsController.
		if (Build.VERSION.SDK_INT >= 30) {
			InsetsControllerImpl insetsController = new InsetsControllerImpl(view);
			insetsController.view = view;
			this.target = insetsController;
		} else {
			this.target = new LegacyInsetsController(view);
		}
	}

	public CompatDelegate(int i) {
		type = i;
		switch (i){
			case 24:
				// The wrapper receives this while the constructor is still running, before target
				// is assigned.
				target = new CacheWrapper(23, this);
				return;
			case 25:
				target = new HashMap();
				return;
			case 29:
				target = new CacheWrapper(28);
				return;
			default:
		}

		// Any type other than 24, 25 and 29 gets a NativeLoadedListener.
		target = new NativeLoadedListener(this);
		return;
	}

	public CompatDelegate(TextView view) {
		this.type = 16;

		if (view == null) {
			throw new NullPointerException("textView cannot be null");
		}
		this.target = new NativeLoadedCallbackListener(view);
	}

	public CompatDelegate(WindowInsetsController windowInsetsController) {
		this.type = 11;
		InsetsControllerImpl insetsController = new InsetsControllerImpl(null);
		insetsController.controller = windowInsetsController;
		target = insetsController;
	}

}
