package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history;

import androidx.lifecycle.ViewModel;

/**
 * The ViewModel of the history and settings tabs. Neither keeps state in it.
 */
public class NotificationsViewModel extends ViewModel {
}
