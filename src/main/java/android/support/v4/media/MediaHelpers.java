package android.support.v4.media;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.r_2;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.i0_2;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzavi;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzez;
import com.google.android.gms.internal.ads.zzgvt;
import com.google.android.gms.internal.cast.zzol;
import com.google.android.gms.internal.measurement.zzki;

import java.nio.ByteBuffer;
import java.util.HashMap;

public abstract class MediaHelpers {

    public static void putEntries(
            int velocity, java.util.HashMap map, String packageName, int type, String duration) {
        // If packageName equals duration, the second put overwrites the first; values are stored
        // as boxed Integers.
        map.put(packageName, velocity);
        map.put(duration, type);
    }

    public static void logNumbered(String prefix, int textResId, String resourceName) {
        String message = prefix + textResId;
        zzez.f(resourceName, message);
    }

    public static int sizeOfIntField(int amountInt, int flags, int r) {
        return zzki.s(amountInt) + flags + r;
    }

    public static int sizeOfFourInts(int argb, int x, int width, int height) {
        return zzol.a(argb) + x + width + height;
    }

    public static String changeTypeName(int id) {
        // Any code other than 1 to 3 returns the text "null", not a null reference.
        if (id == 1) {
            return "NONE";
        }
        if (id == 2) {
            return "ADDING";
        }
        if (id != 3) {
            return "null";
        }
        return "REMOVING";
    }

    /**
     * Codes match toVisibilityState and applyVisibility; unknown codes return the text "null".
     */
    public static String visibilityName(int id) {
        if (id == 1) {
            return "REMOVED";
        }
        if (id == 2) {
            return "VISIBLE";
        }
        if (id == 3) {
            return "GONE";
        }
        if (id != 4) {
            return "null";
        }
        return "INVISIBLE";
    }

    public static String stateName(int id) {
        if (id == 1) {
            return "IDLE";
        }
        if (id == 2) {
            return "QUEUING";
        }
        if (id == 3) {
            return "QUEUED";
        }
        if (id != 4) {
            return "null";
        }
        return "RUNNING";
    }

    public static final void applyVisibility(
            int i, View view) {
        // Zero is rejected with a NullPointerException. Codes 1 to 4 become switch cases 0 to 3,
        // and any other code does nothing.
        if (i == 0) {
            throw null;
        }
        ViewGroup container;
        switch (i - 1) {
            case 0:
                // Code 1 detaches the view from its parent; a view with no parent is left
                // untouched.
                container = (ViewGroup) view.getParent();
                if (container != null) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Removing view " + view + " from container "
                                        + container);
                    }
                    container.removeView(view);
                }
                break;
            case 1:
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                break;
            case 3:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager",
                            "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public static int toVisibilityState(int visibility) {
        // Produces the codes read by visibilityName and applyVisibility. It never returns 1, and
        // any other visibility value throws.
        if (visibility == View.VISIBLE)
            return 2;
        else if (visibility == View.GONE)
            return 3;
        else if (visibility == View.INVISIBLE)
            return 4;
        else
            throw new IllegalArgumentException(concatLabel("Unknown visibility ", visibility));
    }

    public static int getVisibilityState(View view) {
        // A VISIBLE view with zero alpha reports 4, the same code as INVISIBLE, so it is treated
        // as hidden.
        return (view.getAlpha() == 0f
                && view.getVisibility() == View.VISIBLE)
                ? 4
                : toVisibilityState(view.getVisibility());
    }

    public static int sizeOfLargeInt(int r2, int r3, int r4) {
        return zzgvt.b(r2) + r3 + r4;
    }

    public static int scaleAndOffset(int value, int r3, int r4, int offset) {
        // Multiplies before dividing, with truncation: value 7, r3 3, r4 2, offset 1 gives 21 / 2
        // = 10, plus 1 = 11. An r4 of zero throws ArithmeticException, and the product can
        // overflow int.
        return ((value * r3) / r4) + offset;
    }

    public static int lengthPlus(String name, int newLength) {
        // A null name counts as the four characters of "null".
        return String.valueOf(name).length() + newLength;
    }

    public static RemoteException newRemoteException(String name, Throwable cause) {
        zzcbn.e(name, cause);
        return new RemoteException();
    }

    public static IObjectWrapper readWrapper(android.os.Parcel parcel) {
        IObjectWrapper wrapValue = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled after the read, so the caller must not touch it again.
        parcel.recycle();
        return wrapValue;
    }

    public static IObjectWrapper readWrapperChecked(android.os.Parcel parcel, android.os.Parcel parcel2) {
        // Unlike readWrapper, neither parcel is recycled here; that stays with the caller.
        IObjectWrapper wrapValue = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        zzavi.b(parcel2);
        return wrapValue;
    }

    // amount is only the builder's initial capacity.
    public static String buildString(int amount, String s, int i) {
        return new StringBuilder(amount).append(s).append(i).toString();
    }

    public static String appendViewInfo(androidx.recyclerview.widget.RecyclerView view, StringBuilder sb) {
        sb.append(view.B());
        return sb.toString();
    }

    public static String concatLabel(String label, int count) {
        return label + count;
    }

    public static String concatFour(String title, int x2, String desc, int y2) {
        return title + x2 + desc + y2;
    }

    public static String appendLongAndString(StringBuilder sb, long id, String text) {
        // Appends to the caller's builder, so the result includes whatever it already held.
        sb.append(id);
        sb.append(text);
        return sb.toString();
    }

    public static StringBuilder buildPrefixed(String prefix, int number, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    public static StringBuilder buildFiveParts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder startBoxBuilder(
            mp4.Box box, String typeName) {
        com.googlecode.mp4parser.e_2.a().getClass();
        com.googlecode.mp4parser.e_2.b(box);
        return new StringBuilder(typeName);
    }

    public static void putEntriesSecond(int velocity, HashMap map, String dev
            , int charFontWidth, String packageName32) {
        map.put(dev, velocity);
        map.put(packageName32, charFontWidth);
    }

    public static void queuePlayerEvent(
            SimpleBasePlayer.State state,
            int type,
            ListenerSet player
            , int count) {
        // The event is only queued under count; listeners see it after the set's events are
        // flushed.
        player.queueEvent(count, new i0_2(state, type));
    }

    // Fails for any non-null value.
    public static void requireNull(Object value) {
        if (value != null) throw new ClassCastException();
    }

    public static void warnWithCount(String tag, int type, String msg) {
        // msg is passed as the log tag; the logged text is tag followed by type.
        com.google.android.exoplayer2.util.Log.w(msg, tag + type);
    }

    public static void warnConcat(String tag_, String msg, String fullMsg) {
        com.google.android.exoplayer2.util.Log.w(fullMsg, tag_ + msg);
    }

    public static void putEncodedString(String str, ByteBuffer byteBuffer, byte v) {
        // Both puts advance the buffer position; too little remaining space throws
        // BufferOverflowException.
        byteBuffer.put(r_2.e(str));
        byteBuffer.put(v);
    }

    public static void registerBox(mp4.Box box) {
        com.googlecode.mp4parser.e_2.a().getClass();
        com.googlecode.mp4parser.e_2.b(box);
    }

    public static int sizeOfIntPair(int amountInt, int flags, int r) {
        return zzol.a(amountInt) + flags + r;
    }

    public static int sizeOfVarint(int amountInt, int flags, int r, int s) {
        return androidx.datastore.preferences.protobuf.o_2.s0(amountInt) + flags + r + s;
    }
}
