/*
 * Empty marker that AdManager posts when it skips the express full-screen request.
 */
package com.application.hide.computer.ad;

public class AdDialogCloseEvent {
}
