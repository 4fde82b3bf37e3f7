package app.support;

import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.galrito.audiovideoplayer.Screens.HomeVideoActivity;
import com.galrito.audiovideoplayer.Screens.PermissionActivity;
import com.galrito.audiovideoplayer.Vault.CreatePinActivity;
import com.galrito.audiovideoplayer.Vault.ForgetPinActivity;
import com.galrito.audiovideoplayer.Vault.PasswordActivity;
import com.galrito.audiovideoplayer.Vault.PinForActivity;
import com.galrito.audiovideoplayer.Vault.PinRecoveryActivity;
import com.galrito.audiovideoplayer.Vault.VaultActivity;
import com.galrito.audiovideoplayer.Vault.VaultVideoActivity;
import com.galrito.audiovideoplayer.utils.Utils;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import ads.AdCloseListener;
import app.ui.listeners.HomeClickListener;
import app.ui.listeners.PermissionClickListener;
import app.ui.listeners.SplashCountDownTimer;
import app.vault.ui.CreatePinClickListener;
import app.vault.ui.ForgetPinClickListener;
import app.vault.ui.PasswordClickListener;
import app.vault.ui.VaultClickListener;
import palette.ColorPalette;
import palette.CompletedValue;
import palette.PendingResult;

/** One callback object whose behaviour is chosen by {@code kind}. */
public final class TaggedCallback implements updates.UpdateListener, SynchronizationGuard.CriticalSection, BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, viewaction.ViewAction, CanvasCompat.CanvasOperation, deferred.DeferredHandler, Continuation, SuccessContinuation, Transformer, AdCloseListener, result.ResultCallback {
    /**
     * Always cast to the type that the invoked method and kind expect; a wrong pairing throws
     * ClassCastException at the cast.
     */
    public final Object target;
    public final int kind;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }

    @Override
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    /**
     * Kinds 19 to 21 share one path, as do 28 and any other value, so an unlisted kind is treated
     * as a VaultClickListener target.
     */
    @Override // ads.AdCloseListener
    public void onAdClosed() {
        switch(this.kind) {
            case 19:
                ((HomeClickListener) target).openActivity();
                return;
            case 20:
                ((HomeClickListener) target).openActivity();
                return;
            case 21:
                ((HomeClickListener) target).openActivity();
                return;
            // Each screen change starts the next activity and then finishes the current one, so
            // Back does not return to it.
            case 22: 
                PermissionClickListener permissionClickListener = (PermissionClickListener) target;
                // This throws NullPointerException on a null target before any activity is
                // touched.
                permissionClickListener.getClass();
                PermissionActivity permissionActivity = (PermissionActivity) permissionClickListener.activity;
                permissionActivity.startActivity(new Intent(permissionActivity, (Class<?>) HomeVideoActivity.class));
                permissionActivity.finish();
                return;
            case 23:
                SplashCountDownTimer splashCountDownTimer = (SplashCountDownTimer) this.target;
                splashCountDownTimer.activity.proceed();
                return;
            case 24:
                CreatePinClickListener createPinClickListener = (CreatePinClickListener) target;
                createPinClickListener.getClass();
                CreatePinActivity createPinActivity = (CreatePinActivity) createPinClickListener.activity;
                createPinActivity.startActivity(new Intent(createPinActivity, (Class<?>) PinRecoveryActivity.class));
                createPinActivity.finish();
                return;
            case 25:
                ForgetPinClickListener forgetPinClickListener = (ForgetPinClickListener) target;
                forgetPinClickListener.getClass();
                ForgetPinActivity forgetPinActivity = (ForgetPinActivity) forgetPinClickListener.activity;
                forgetPinActivity.startActivity(new Intent(forgetPinActivity, (Class<?>) PinForActivity.class));
                forgetPinActivity.finish();
                return;
            case 27:
                PasswordClickListener passwordClickListener = (PasswordClickListener) target;
                passwordClickListener.getClass();
                final PasswordActivity passwordActivity = (PasswordActivity) passwordClickListener.activity;
                passwordActivity.startActivity(new Intent(passwordActivity, (Class<?>) VaultActivity.class));
                passwordActivity.finish();
                return;
            case 28:
                ((VaultClickListener) this.target).openScreen();
                return;
            default:
                ((VaultClickListener) this.target).openScreen();
                return;
        }
    }

    /**
     * Runs inside the guard's critical section, so each branch should only do store work and
     * return quickly.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public Object execute() {
        switch(this.kind) {
            case 4:
                return ((EventStore) target).n();
            case 5:
                Uploader uploader = (Uploader) this.target;
                uploader.i.a();
                return null;
            case 6:
                return ((ClientHealthMetricsStore) target).e();
            default:
                // Every context from the store is passed on with 1; an empty collection schedules
                // nothing and still returns null.
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                Iterator it = workInitializer.b.K().iterator();
                while (it.hasNext()) {
                    workInitializer.c.a((TransportContext) it.next(), 1);
                }
                return null;
        }
    }

    @Override // viewaction.ViewAction
    public final boolean perform(View view) {
        BottomSheetDragHandleView bottomSheetDragHandleView = ((BottomSheetDragHandleView) this.target);
        int constant = BottomSheetDragHandleView.I;
        return bottomSheetDragHandleView.a();
    }

    /**
     * Encodes the event to text, logs it at debug level, then returns it as bytes in
     * text.Charsets.DEFAULT.
     */
    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        sessions.EventGdtLogger eventLogger = (sessions.EventGdtLogger) this.target;
        sessions.SessionEvent sessionEvent = (sessions.SessionEvent) obj;
        eventLogger.getClass();
        String encoded = sessions.SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent);
        Log.d("EventGDTLogger", "Session Event: ".concat(encoded));
        byte[] bytes = encoded.getBytes(text.Charsets.DEFAULT);
        return bytes;
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void d(Canvas canvas) {
        NavigationView navigationView = (NavigationView) this.target;
        NavigationView.h(navigationView, canvas);
    }

    @Override // updates.UpdateListener
    public final void onUpdate(updates.UpdateSource updateSource, updates.UpdateInfo updateInfo, Collection collection) {
        updates.UpdateDispatcher updateDispatcher = (updates.UpdateDispatcher) this.target;
        updateDispatcher.listener.onUpdate(updateSource, updateInfo, collection);
    }

    /**
     * The result comes only from target; the completed value passed in is not used.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task j(Object obj) {
        PendingResult pendingResult = (PendingResult) this.target;
        CompletedValue completedValue = (CompletedValue) obj;
        int[] colors = ColorPalette.colors;
        return Tasks.e(pendingResult);
    }

    @Override // com.google.android.exoplayer2.video.VideoFrameReleaseHelper.DisplayHelper.Listener
    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) this.target, display);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object e(Task task) {
        // Kind 15 turns the task outcome into true or false; any other kind only releases the
        // latch.
        switch(this.kind) {
            case 15:
                reports.ReportSender reportSender = (reports.ReportSender) this.target;
                reportSender.getClass();
                boolean successful = task.s();
                crashlytics.Logger logger = crashlytics.Logger.DEFAULT;
                // A report that was enqueued counts as sent, so true is returned even when its
                // file cannot be deleted; that failure is only logged as a warning.
                if (successful) {
                    reporting.ReportRecord report = (reporting.ReportRecord) task.p();
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.reportId);
                    File file = report.file;
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.getPath());
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                    return true;
                }
                // Nothing is deleted on failure, so the report file stays on disk.
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.o());
                return false;
            // The latch is counted down whatever the task outcome, so a thread waiting on it is
            // never left blocked by a failed task.
            default:
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                ExecutorService executorService = reporting.BackgroundExecutors.executor;
                countDownLatch.countDown();
                return null;
        }
    }

    @Override // deferred.DeferredHandler
    public final void handle(deferred.DeferredProvider provider) {
        crashlytics.NativeComponentProxy proxy = (crashlytics.NativeComponentProxy) this.target;
        proxy.getClass();
        // Level 3 is Log.DEBUG.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        crashlytics.NativeComponent component = (crashlytics.NativeComponent) provider.get();
        // The component is stored in the proxy for later calls, replacing any earlier value.
        proxy.availableComponent.set(component);
    }

    @Override // result.ResultCallback
    public void onResult(Object resultObject) {
        final PasswordActivity passwordActivity = (PasswordActivity) this.target;
        ActivityResult activityResult = (ActivityResult) resultObject;
        int flag = PasswordActivity.DEFAULT_FLAG;
        passwordActivity.getClass();
        // -1 is Activity.RESULT_OK.
        if (activityResult.a == -1) {
            // On success at or below that version nothing happens and the activity stays open.
            if (Utils.isAbove10()) {
                Toast.makeText(passwordActivity, "Video Added to Vault", 0).show();
                passwordActivity.startActivity(new Intent(passwordActivity, (Class<?>) VaultVideoActivity.class));
                passwordActivity.finish();
                // The activity has already finished; a failed refresh broadcast is ignored so it
                // cannot undo the switch.
                try {
                    Intent intent = new Intent();
                    intent.setAction("refreshaction");
                    passwordActivity.sendBroadcast(intent);
                } catch (Exception ignored) {
                }
            }
            return;
        }
        // copiedPaths must hold at least one entry here, or get(0) throws. Only the first path is
        // removed.
        File file = new File((String) passwordActivity.copiedPaths.get(0));
        if (file.exists()) {
            file.delete();
            // After the delete, this asks the media scanner to re-scan the path so the removed
            // file no longer shows in media listings.
            passwordActivity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }
        passwordActivity.finish();
        // The toast uses the finishing activity as its context.
        Toast.makeText(passwordActivity, "Video Not Added to Vault", 0).show();
    }
}
