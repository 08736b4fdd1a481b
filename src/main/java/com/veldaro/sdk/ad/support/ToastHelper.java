/*
 * Shows a short toast whose view is the inflated appic_ad_toast layout with the given text. A null
 * context does nothing, and any exception during inflation or display is printed rather than
 * thrown.
 */
package com.veldaro.sdk.ad.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.veldaro.sdk.ad.R;
import com.veldaro.sdk.ad.support.widget.CustomToast;

/**
 * 自定义Toast
 */
public final class ToastHelper {
    public static void showToast(Context context, String toastContent){
        if (context == null){
            return;
        }

        try {
            CustomToast toast = CustomToast.makeText(context, "toast", Toast.LENGTH_SHORT);
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied.
            View contentView = LayoutInflater.from(context).inflate(R.layout.appic_ad_toast, null);
            TextView tips = contentView.findViewById(R.id.appic_ad_toast_tipsView);
            tips.setText(toastContent);
            toast.setView(contentView);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
