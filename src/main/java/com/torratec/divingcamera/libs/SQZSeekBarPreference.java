/*
 * A dialog preference that edits an integer with a SeekBar built in code, placed under a message
 * and a live value label. The message, label suffix and maximum come from the
 * android:dialogMessage, android:text and android:max attributes, and the default comes from
 * android:defaultValue through onGetDefaultValue. mValue is the shared current value:
 * onSetInitialValue seeds it, onCreateDialogView reloads it from storage, and onProgressChanged
 * follows the thumb. onDialogClosed saves it and notifies the change listener only when the dialog
 * is confirmed.
 */
package com.torratec.divingcamera.libs;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torratec.divingcamera.R;

public class SQZSeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private static final String androidns="http://schemas.android.com/apk/res/android";

    private SeekBar mSeekBar;
    private TextView mSplashText, mValueText;
    private Context mContext;

    private String mDialogMessage, mSuffix;
    /**
     * mDefault stays 0 until onGetDefaultValue reads a default. mMax stays 0 when android:max is
     * absent, which gives the bar a range of 0 to 0.
     */
    private int mDefault, mMax, mValue = 0;

    public SQZSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("***", ">SQZSeekBarPreference");
        mContext = context;

        mDialogMessage = attrs.getAttributeValue(androidns,"dialogMessage");
        mSuffix = attrs.getAttributeValue(androidns,"text");
        mMax = attrs.getAttributeIntValue(androidns,"max", 0);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SQZSeekBarPreference);
        typedArray.recycle();

        Log.d("***", "<SQZSeekBarPreference");

    }

    @Override
    protected View onCreateDialogView() {
        Log.d("***", ">onCreateDialogView");
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(8,8,8,8);

        mSplashText = new TextView(mContext);
        if (mDialogMessage != null) {
            mSplashText.setText(mDialogMessage);
        }
        layout.addView(mSplashText);

        mValueText = new TextView(mContext);
        mValueText.setGravity(Gravity.CENTER_HORIZONTAL);

        params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(mValueText, params);
        mSeekBar = new SeekBar(mContext);
        layout.addView(mSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Each time the dialog is built, the saved int (or mDefault when nothing is saved)
        // replaces mValue, so a value dragged in a cancelled dialog is dropped on the next open.
        if (shouldPersist()) {
            mValue =getPersistedInt(mDefault);
        }

        mSeekBar.setMax(mMax);
        mSeekBar.setProgress(mValue);
        mSeekBar.setOnSeekBarChangeListener(this);

        Log.d("***", "mValue=" + String.valueOf(mValue));
        Log.d("***", "<onCreateDialogView");
        return layout;
    }

    /**
     * Runs after onCreateDialogView and applies the max and value again, so a setMax or
     * setProgress made while the dialog was closed appears here.
     */
    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        Log.d("***", ">onBindDialogView");

        mSeekBar.setMax(mMax);
        Log.d("***", "mValue=" + String.valueOf(mValue));
        mSeekBar.setProgress(mValue);

        String t = String.valueOf(mValue);
        // For example, a value of 30 with the suffix "%" shows "30%"; without android:text the
        // plain number is shown.
        mValueText.setText(mSuffix == null ? t : t.concat(mSuffix));
        Log.d("***", "<onBindDialogView");
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        Log.d("***", ">onGetDefaultValue");
        a.getInt(index, mDefault);
        mDefault = a.getInt(index, 0);
        mValue = mDefault;
        Log.d("***", "<onGetDefaultValue");
        return a.getInt(index, mDefault);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        Log.d("***", ">onSetInitialValue");
        super.onSetInitialValue(restore, defaultValue);

        // When restore is true, the saved value is used if the preference persists, otherwise
        // mDefault; when it is false, the supplied default is unboxed.
        if (restore) {

            mValue = shouldPersist() ? getPersistedInt(mDefault) : mDefault;
        } else {
            mValue = (Integer) defaultValue;
        }
        Log.d("***", "<onSetInitialValue");
    }

    public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
        Log.d("***", ">onProgressChanged");

        String t = String.valueOf(value);
        // Fires on every move, so the label and mValue follow the thumb before the dialog is
        // confirmed.
        mValueText.setText(mSuffix == null ? t : t.concat(mSuffix));
        mValue=value;
        Log.d("***", "<onProgressChanged");
    }

    public void onStartTrackingTouch(SeekBar seek) {}
    public void onStopTrackingTouch(SeekBar seek) {}

    /**
     * Changes only the stored maximum; a SeekBar already built keeps its old max until
     * onBindDialogView runs again.
     */
    public void setMax(int max) {
        mMax = max;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Sets the value without saving it or notifying listeners; the visible bar changes only if a
     * dialog has already been built.
     */
    public void setProgress(int progress) {
        Log.d("***", ">setProgress");
        mValue = progress;
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
        }
        Log.d("***", "<setProgress");
    }

    public int getProgress() {
        return mValue;
    }

    /**
     * Only a positive close saves mValue and then passes it to callChangeListener; cancelling
     * saves nothing. The listener in SQZPreferenceFragment reads getProgress for the summary, and
     * that already returns the new mValue here.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        Log.d("***", ">onDialogClosed");

        if (positiveResult) {
            if (shouldPersist()) {
                persistInt(mValue);
            }
            callChangeListener(mValue);
        }
        Log.d("***", "<onDialogClosed");
    }
}
