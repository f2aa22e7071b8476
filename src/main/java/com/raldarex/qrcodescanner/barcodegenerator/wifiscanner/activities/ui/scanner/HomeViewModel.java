package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.scanner;

import androidx.lifecycle.ViewModel;

/**
 * The scanner tab's ViewModel. The tab keeps no state in it.
 */
public class HomeViewModel extends ViewModel {
}
