// Stands in for the executor type of the shortcut helper library (not served): the object handed
// to the shortcut action callbacks (g.c.a.a.d). The callers only name the type and call nothing on it.
package g.c.a.a

class b
