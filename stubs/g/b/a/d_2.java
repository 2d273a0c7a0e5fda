// Stands in for the result callback of XXPermissions (com.github.getActivity:XXPermissions, not
// served), under the name the callers use: b = granted (all: every requested permission was
// granted), a = denied (never: some denied permission can no longer be asked for).
package g.b.a;

import java.util.List;

public interface d_2 {

    void b(List<String> permissions, boolean all);

    void a(List<String> permissions, boolean never);
}
