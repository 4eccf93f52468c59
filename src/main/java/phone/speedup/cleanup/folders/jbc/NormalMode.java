/*
 * Plays a timed progress screen: onCreate starts spinning and sliding animations and a 7-second
 * countdown that ticks off three steps on screen. When the likeIcon slide ends, it stores two
 * future timestamps, refreshes the running service's notification, opens MainActivity and writes
 * rotation, brightness and sync settings. canWriteSettings gates every settings write, so without
 * write-settings permission those writes are skipped silently. Permission and activity results
 * with request code 1, and onResume when mode is 1, apply the same settings and close the screen.
 * onDestroy cancels the countdown and detaches the slide listener, so nothing is handed off after
 * the screen is gone.
 */
package phone.speedup.cleanup.folders.jbc;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ui.binding.RippleHeaderBinding;

import phone.speedup.cleanup.R;
import phone.speedup.cleanup.main.MainActivity;
import phone.speedup.cleanup.main.TriggersService;

import app.files.AppPrefs;

public final class NormalMode extends AppCompatActivity {
    private Animation batteryAnimation;
    private RippleHeaderBinding binding;
    private CountDownTimer countDownTimer;
    private Bundle extras;
    /**
     * Shared by the countdown and both slides, so the step ticks and the hand-off at the end of
     * the slide run over the same 7 seconds.
     */
    private final long durationMillis = 7000;
    private int mode;
    private boolean timerRunning;

    /**
     * True only on API 23 (M) and later while the app holds write-settings permission; older
     * versions always get false, so every settings write here does nothing there.
     */
    private final boolean canWriteSettings(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(context);
    }

    /**
     * Writes 1 or 0 to the accelerometer-rotation setting; the permission check uses this
     * activity, while the write goes through the passed context's resolver.
     */
    private final void setAutoRotation(Context context, boolean enable) {
        if (canWriteSettings(this)) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enable ? 1 : 0);
        }
    }

    /**
     * Sets system brightness to the fixed value 200 on the 0–255 scale; the passed context is not
     * used, and the write goes through this activity's resolver.
     */
    private final void setScreenBrightness(Context context) {
        if (canWriteSettings(this)) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
            Log.d("set_brightness", "set");
        }
    }

    /**
     * Only this slide drives the flow. When it ends the screen moves on, and with animate false no
     * animation or hand-off is scheduled.
     */
    private final void slideViewThenProceed(ImageView imageView, float distance, boolean animate) {
        // Slides the view by distance over durationMillis with deceleration; the listener stays on
        // this view's animator until onDestroy removes it.
        if (animate) {
            imageView.animate().translationYBy(distance).setDuration(this.durationMillis).setInterpolator(new DecelerateInterpolator()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Order matters: the pulse on primaryImage stops first, then the hand-off
                    // opens MainActivity, and the settings are written afterwards from this
                    // still-live activity.
                    binding.primaryImage.clearAnimation();
                    NormalMode.this.stopAnimationsAndProceed();
                    NormalMode.this.applySystemSettings();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    // The start callback runs on a later frame, after startAnimations has loaded
                    // the pulse, so the animation passed here is already set.
                    binding.primaryImage.startAnimation(NormalMode.this.getBatteryAnimation());
                }
            });
        }
    }

    /**
     * Same slide as slideViewThenProceed but with no listener, so leftIcon moves in step and
     * triggers nothing when it ends.
     */
    private final void slideView(ImageView imageView, float distance, boolean animate) {
        if (animate) {
            imageView.animate().translationYBy(distance).setDuration(this.durationMillis).setInterpolator(new DecelerateInterpolator());
        }
    }

    /**
     * Turns auto-rotation on, sets brightness and turns master sync on; each part is skipped when
     * settings can't be written, so without permission this changes nothing.
     */
    private final void applySystemSettings() {
        setAutoRotation(getApplicationContext(), true);
        setScreenBrightness(getApplicationContext());
        if (canWriteSettings(this)) {
            ContentResolver.setMasterSyncAutomatically(true);
        }
    }

    /**
     * Expects the launching intent to have carried extras; a missing junk is forwarded as null and
     * a missing show as false.
     */
    private final void openMainActivity() {
        String junk = this.extras.getString("junk");
        boolean show = this.extras.getBoolean("show");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("junk", junk);
        intent.putExtra("show", show);
        // MainActivity replaces the existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private final void saveTimesAndStartService() {
        // Both keys store now plus 600000 ms, a moment ten minutes ahead; at 1,000,000 ms the
        // stored value is 1,600,000.
        AppPrefs.INSTANCE.getPrefs().edit().putLong("needBatteryOptimize", System.currentTimeMillis() + 600000).apply();
        AppPrefs.INSTANCE.getPrefs().edit().putLong("batteryFix", System.currentTimeMillis() + 600000).apply();
        // Only a running service gets its notification views rebuilt, and exceptions there are
        // swallowed, so the screen still goes on to MainActivity.
        if (TriggersService.Companion.isRunning()) {
            try {
                new TriggersService().setupNotificationViews(this);
            } catch (Exception unused) {
            }
        }
        openMainActivity();
    }

    private final void startAnimations() {
        this.binding.topDivider.startAnimation(AnimationUtils.loadAnimation(this, R.anim.enlarge_shrink));
        // Each of these spins ten full turns (3600 degrees) over 20 s, longer than the 7 s run, so
        // they are still turning at hand-off; tertiaryImage and backIcon spin the opposite way.
        this.binding.avatarImage.animate().rotation(3600.0f).setDuration(20000);
        this.binding.badgeImage.animate().rotation(3600.0f).setDuration(20000);
        this.binding.secondaryImage.animate().rotation(3600.0f).setDuration(20000);
        this.binding.menuIcon.animate().rotation(3600.0f).setDuration(20000);
        this.binding.tertiaryImage.animate().rotation(-3600.0f).setDuration(20000);
        this.binding.backIcon.animate().rotation(-3600.0f).setDuration(20000);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screens up to 768 px wide slide 400 px up, wider ones 542 px; a 720 px screen gives -400
        // and a 1080 px screen gives -542.
        float distance = displayMetrics.widthPixels <= 768 ? -400.0f : -542.0f;
        slideViewThenProceed(this.binding.likeIcon, distance, true);
        slideView(this.binding.leftIcon, distance, true);
        this.batteryAnimation = AnimationUtils.loadAnimation(this, R.anim.enlarge_battery);
    }

    /**
     * Stops the topDivider animation, then runs the timestamp save and the MainActivity hand-off.
     */
    private final void stopAnimationsAndProceed() {
        this.binding.topDivider.clearAnimation();
        saveTimesAndStartService();
    }

    public final Animation getBatteryAnimation() {
        return this.batteryAnimation;
    }

    public final void setTimerRunning(boolean running) {
        this.timerRunning = running;
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with write permission now granted applies the settings and closes;
        // any other result leaves the screen running.
        if (requestCode == 1 && Settings.System.canWrite(this)) {
            Log.d("TAG", "CODE_WRITE_SETTINGS_PERMISSION success");
            applySystemSettings();
            finish();
        }
    }

    /**
     * Back is ignored, so the back button cannot leave the screen mid-run.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = RippleHeaderBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());
        // Kept for openMainActivity, which forwards two of these extras.
        this.extras = getIntent().getExtras();
        // The same extra also stops the first step from being ticked off.
        if (getIntent().getBooleanExtra("from_batterytest_optimize", false)) {
            this.binding.footerRow.setVisibility(View.GONE);
        }
        startAnimations();
        // Ticks every 500 ms over the 7000 ms run and receives the time left, so each step's block
        // reruns on every tick inside its window.
        CountDownTimer timer = new CountDownTimer(this.durationMillis, 500) {
            @Override
            public void onFinish() {
                // Only clears the flag; the hand-off comes from the slide ending, not from this
                // timer.
                NormalMode.this.setTimerRunning(false);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Marks each step as done once the countdown passes its threshold
                if (millisUntilFinished >= 4500 && !NormalMode.this.getIntent().getBooleanExtra("from_batterytest_optimize", false)) {
                    binding.subtitleText.animate().alpha(1.0f);
                    binding.subtitleText.setTextColor(Color.parseColor("#FFFFFF"));
                    binding.starIcon.setImageResource(R.drawable.circ_ok);
                    binding.starIcon.animate().alpha(1.0f);
                }
                // The second window runs from 3000 up to but not including 4500, so a tick at
                // exactly 4500 belongs to the first step only.
                if (millisUntilFinished >= 3000 && millisUntilFinished < 4500) {
                    binding.countText.animate().alpha(1.0f);
                    binding.countText.setTextColor(Color.parseColor("#FFFFFF"));
                    binding.flagIcon.setImageResource(R.drawable.circ_ok);
                    binding.flagIcon.animate().alpha(1.0f);
                }
                // Ticks between 1500 and 3000 change nothing; with 2000 ms left no step updates,
                // and with 1000 ms left the third lights.
                if (millisUntilFinished < 1500) {
                    binding.titleText.animate().alpha(1.0f);
                    binding.titleText.setTextColor(Color.parseColor("#FFFFFF"));
                    binding.moreIcon.setImageResource(R.drawable.circ_ok);
                    binding.moreIcon.animate().alpha(1.0f);
                }
            }
        };
        this.countDownTimer = timer;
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Same outcome as a granted write-settings result: apply the settings, then close.
            applySystemSettings();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish runs whether or not applying the settings throws.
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
