// Stands in for the executor type of the shortcut helper library (not served): the object handed
// to the ShortcutAction callbacks. The callers only name the type and call nothing on it.
package com.muugi.shortcut.core

class Executor
