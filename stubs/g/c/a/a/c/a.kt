// Replaces the shortcut-created callback of the shortcut helper library (not served), under the
// name the callers use: a(id, label) runs when the launcher has pinned the shortcut.
package g.c.a.a.c

interface a {
    fun a(id: String, label: String)
}
