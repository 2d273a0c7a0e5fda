/*
 * Empty marker that AdManager posts on the EventBus when an ad flow ends.
 */
package com.application.hide.computer.ad;

public class AdCloseEvent {
}
