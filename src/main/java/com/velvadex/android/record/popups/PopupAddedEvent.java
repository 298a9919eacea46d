package com.velvadex.android.record.popups;

/**
 * A record screen popup was armed; the coordinator shows it unless another popup is up.
 */
public class PopupAddedEvent {
}
