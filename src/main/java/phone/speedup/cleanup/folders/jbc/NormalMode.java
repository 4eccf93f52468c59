package phone.speedup.cleanup.folders.jbc;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ui.binding.RippleHeaderBinding;

import phone.speedup.cleanup.R;
import phone.speedup.cleanup.main.MainActivity;
import phone.speedup.cleanup.main.TriggersService;

import kotlin.jvm.internal.Intrinsics;

import app.files.AppPrefs;

/**
 * Plays a fixed 7-second animation, ticks off three steps, then saves two timestamps, refreshes
 * the notification views if the service is running, opens MainActivity and writes system settings
 * where permitted.
 */
public final class NormalMode extends AppCompatActivity {
    private Animation batteryAnimation;
    private RippleHeaderBinding binding;
    private CountDownTimer countDownTimer;
    private Bundle extras;
    /**
     * Shared by the slide animations and the countdown, so the steps and the hand-off finish
     * together.
     */
    private final long durationMillis = 7000;
    private int mode;
    private boolean timerRunning;

    public static final /* synthetic */ RippleHeaderBinding access$getBinding(NormalMode normalMode) {
        return normalMode.binding;
    }

    /**
     * This is always false below API 23, so no settings write is attempted there. From 23 on it
     * needs the user's grant.
     */
    private final boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT >= 23 && Settings.System.canWrite(context);
    }

    /**
     * true writes 1, turning auto-rotate on. Without permission nothing is written and no error is
     * raised.
     */
    private final void setAutoRotation(Context context, boolean z) {
        if (canWriteSettings(this)) {
            Settings.System.putInt(context.getContentResolver(), "accelerometer_rotation", z ? 1 : 0);
        }
    }

    private final void setScreenBrightness(Context context) {
        if (canWriteSettings(this)) {
            // 200 on the 0–255 brightness scale.
            Settings.System.putInt(getContentResolver(), "screen_brightness", 200);
            Log.d("set_brightness", "set");
        }
    }

    /**
     * Only this slide drives the flow. When it ends the screen moves on, and with z false no
     * animation or hand-off is scheduled.
     */
    private final void slideViewThenProceed(ImageView imageView, float f, boolean z) {
        if (z) {
            long j = this.durationMillis;
            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
            imageView.animate().translationYBy(f).setDuration(j).setInterpolator(decelerateInterpolator).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animation");
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "animation");
                    RippleHeaderBinding normalModeBinding = NormalMode.access$getBinding(NormalMode.this);
                    if (normalModeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        normalModeBinding = null;
                    }
                    // Order on finish: the battery pulse is cleared, the pulsing view is stopped
                    // and MainActivity is launched, and only then are the settings applied.
                    normalModeBinding.primaryImage.clearAnimation();
                    NormalMode.this.stopAnimationsAndProceed();
                    NormalMode.this.applySystemSettings();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Intrinsics.checkNotNullParameter(animator, "p0");
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    RippleHeaderBinding normalModeBinding = NormalMode.access$getBinding(NormalMode.this);
                    if (normalModeBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        normalModeBinding = null;
                    }
                    // batteryAnimation is assigned at the end of startAnimations, after this slide
                    // is queued. The start callback runs on a later frame, by which time it is
                    // loaded.
                    normalModeBinding.primaryImage.startAnimation(NormalMode.this.getBatteryAnimation());
                }
            });
        }
    }

    private final void slideView(ImageView imageView, float f, boolean z) {
        if (z) {
            // Same distance and duration as the line light, but with no listener, so it never
            // triggers the hand-off.
            imageView.animate().translationYBy(f).setDuration(this.durationMillis).setInterpolator(new DecelerateInterpolator());
        }
    }

    private final void applySystemSettings() {
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        setAutoRotation(applicationContext, true);
        Context applicationContext2 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "applicationContext");
        setScreenBrightness(applicationContext2);
        if (canWriteSettings(this)) {
            // The sync change is made only with write-settings permission.
            ContentResolver.setMasterSyncAutomatically(true);
        }
    }

    private final void openMainActivity() {
        Bundle bundle = this.extras;
        // Extras are required. Starting this screen without any fails here.
        Intrinsics.checkNotNull(bundle);
        String string = bundle.getString("junk");
        Bundle bundle2 = this.extras;
        Intrinsics.checkNotNull(bundle2);
        boolean z = bundle2.getBoolean("show");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("junk", string);
        intent.putExtra("show", z);
        // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, so MainActivity replaces
        // the existing task.
        intent.addFlags(268468224);
        startActivity(intent);
    }

    private final void saveTimesAndStartService() {
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        // 600000 ms puts both timestamps 10 minutes after now.
        appPrefs.getPrefs().edit().putLong("needBatteryOptimize", System.currentTimeMillis() + 600000).apply();
        appPrefs.getPrefs().edit().putLong("batteryFix", System.currentTimeMillis() + 600000).apply();
        if (TriggersService.companion.isRunning()) {
            try {
                // A fresh instance is used only to rebuild the notification views. Any failure is
                // ignored, and MainActivity still opens.
                new TriggersService().setupNotificationViews(this);
            } catch (Exception unused) {
            }
        }
        openMainActivity();
    }

    private final void startAnimations() {
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge_shrink);
        RippleHeaderBinding normalModeBinding = this.binding;
        RippleHeaderBinding normalModeBinding2 = null;
        if (normalModeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding = null;
        }
        normalModeBinding.topDivider.startAnimation(loadAnimation);
        RippleHeaderBinding normalModeBinding3 = this.binding;
        if (normalModeBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding3 = null;
        }
        // 3600 degrees over 20000 ms is ten turns, one every 2 s. The spin outlasts the 7 s
        // sequence.
        normalModeBinding3.avatarImage.animate().rotation(3600.0f).setDuration(20000);
        RippleHeaderBinding normalModeBinding4 = this.binding;
        if (normalModeBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding4 = null;
        }
        normalModeBinding4.badgeImage.animate().rotation(3600.0f).setDuration(20000);
        RippleHeaderBinding normalModeBinding5 = this.binding;
        if (normalModeBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding5 = null;
        }
        normalModeBinding5.secondaryImage.animate().rotation(3600.0f).setDuration(20000);
        RippleHeaderBinding normalModeBinding6 = this.binding;
        if (normalModeBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding6 = null;
        }
        normalModeBinding6.menuIcon.animate().rotation(3600.0f).setDuration(20000);
        RippleHeaderBinding normalModeBinding7 = this.binding;
        if (normalModeBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding7 = null;
        }
        normalModeBinding7.tertiaryImage.animate().rotation(-3600.0f).setDuration(20000);
        RippleHeaderBinding normalModeBinding8 = this.binding;
        if (normalModeBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding8 = null;
        }
        normalModeBinding8.backIcon.animate().rotation(-3600.0f).setDuration(20000);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screens up to 768 px wide slide 400 px up, wider ones 542 px. The offset is in raw
        // pixels, not dp.
        float f = displayMetrics.widthPixels <= 768 ? -400.0f : -542.0f;
        RippleHeaderBinding normalModeBinding9 = this.binding;
        if (normalModeBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding9 = null;
        }
        ImageView imageView = normalModeBinding9.likeIcon;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.likeIcon");
        slideViewThenProceed(imageView, f, true);
        RippleHeaderBinding normalModeBinding10 = this.binding;
        if (normalModeBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            normalModeBinding2 = normalModeBinding10;
        }
        ImageView imageView2 = normalModeBinding2.leftIcon;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.leftIcon");
        slideView(imageView2, f, true);
        // This runs after the slide is queued. See onAnimationStart in slideViewThenProceed.
        this.batteryAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge_battery);
    }

    private final void stopAnimationsAndProceed() {
        RippleHeaderBinding normalModeBinding = this.binding;
        if (normalModeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            normalModeBinding = null;
        }
        normalModeBinding.topDivider.clearAnimation();
        saveTimesAndStartService();
    }

    public final Animation getBatteryAnimation() {
        return this.batteryAnimation;
    }

    public final void setTimerRunning(boolean z) {
        this.timerRunning = z;
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 1 is shared with onRequestPermissionsResult. The screen closes only when
        // write access was granted.
        if (i == 1 && Settings.System.canWrite(this)) {
            Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
            applySystemSettings();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RippleHeaderBinding inflate = RippleHeaderBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = inflate;
        RippleHeaderBinding normalModeBinding = null;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflate = null;
        }
        setContentView(inflate.getRoot());
        this.extras = getIntent().getExtras();
        // 8 is View.GONE. The same extra also stops the first step from being ticked off.
        if (getIntent().getBooleanExtra("from_batterytest_optimize", false)) {
            RippleHeaderBinding normalModeBinding2 = this.binding;
            if (normalModeBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                normalModeBinding = normalModeBinding2;
            }
            normalModeBinding.footerRow.setVisibility(8);
        }
        startAnimations();
        // Ticks every 500 ms across the 7000 ms, which gives roughly 14 ticks.
        CountDownTimer timer = new CountDownTimer(this.durationMillis, 500) {
            @Override
            public void onFinish() {
                NormalMode.this.setTimerRunning(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Marks each step as done once the countdown passes its threshold
                if (millisUntilFinished >= 4500 && !NormalMode.this.getIntent().getBooleanExtra("from_batterytest_optimize", false)) {
                    RippleHeaderBinding stepBinding = NormalMode.access$getBinding(NormalMode.this);
                    if (stepBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        stepBinding = null;
                    }
                    stepBinding.subtitleText.animate().alpha(1.0f);
                    stepBinding.subtitleText.setTextColor(Color.parseColor("#FFFFFF"));
                    stepBinding.starIcon.setImageResource(R.drawable.circ_ok);
                    stepBinding.starIcon.animate().alpha(1.0f);
                }
                // Second step, from 4500 down to 3000 ms left. Between 3000 and 1500 ms nothing
                // new is marked.
                if (millisUntilFinished >= 3000 && millisUntilFinished < 4500) {
                    RippleHeaderBinding stepBinding = NormalMode.access$getBinding(NormalMode.this);
                    if (stepBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        stepBinding = null;
                    }
                    stepBinding.countText.animate().alpha(1.0f);
                    stepBinding.countText.setTextColor(Color.parseColor("#FFFFFF"));
                    stepBinding.flagIcon.setImageResource(R.drawable.circ_ok);
                    stepBinding.flagIcon.animate().alpha(1.0f);
                }
                // Third step, only in the last 1500 ms, which covers about three ticks before
                // onFinish.
                if (millisUntilFinished < 1500) {
                    RippleHeaderBinding stepBinding = NormalMode.access$getBinding(NormalMode.this);
                    if (stepBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        stepBinding = null;
                    }
                    stepBinding.titleText.animate().alpha(1.0f);
                    stepBinding.titleText.setTextColor(Color.parseColor("#FFFFFF"));
                    stepBinding.moreIcon.setImageResource(R.drawable.circ_ok);
                    stepBinding.moreIcon.animate().alpha(1.0f);
                }
            }
        };
        this.countDownTimer = timer;
        Intrinsics.checkNotNull(timer);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed mid-run neither ticks on nor hands back and writes settings later.
        this.countDownTimer.cancel();
        this.binding.likeIcon.animate().setListener(null).cancel();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        Intrinsics.checkNotNullParameter(iArr, "grantResults");
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Only the first grant result is read. 0 is PERMISSION_GRANTED.
        if (i == 1 && iArr[0] == 0) {
            applySystemSettings();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure while applying the settings still closes the screen.
        if (this.mode == 1) {
            try {
                applySystemSettings();
            } catch (Exception unused) {
                finish();
            }
            finish();
        }
    }
}
