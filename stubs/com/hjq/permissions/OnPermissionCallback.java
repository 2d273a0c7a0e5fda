// Stands in for the result callback of XXPermissions (com.github.getActivity:XXPermissions, not
// served): onGranted (all: every requested permission was granted), onDenied (never: some denied
// permission can no longer be asked for).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
