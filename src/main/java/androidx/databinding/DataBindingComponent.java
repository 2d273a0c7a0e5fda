// Stands in for the interface the data-binding compiler generates in the app module. The app
// declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
