/*
 * Declares a QR scan controller that receives ZXing scan results as a ResultHandler, takes an
 * activity and scanner view, reports the scan result, and can be refreshed or destroyed.
 */
package com.ralsatia.preschoolrobt.ui.device.scannerforsuperapp;

import android.app.Activity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 功能 : 二维码扫描控制器
 */

public interface IScannerHandler extends ZXingScannerView.ResultHandler{

    void init(Activity activity);

    void setScannerView(ZXingScannerView scannerView);

    String getScanResult();

    void destroy();

    void RefreshView(int operatorType);
}
