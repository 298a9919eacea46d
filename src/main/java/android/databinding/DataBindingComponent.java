package android.databinding;

/**
 * The app's binding component. Data binding 1.3.1 expects the app to hold this interface (its
 * annotation processor would generate it); it declares a getter for each class holding instance
 * binding adapters. The app's binding adapters are all static, so it declares none.
 */
public interface DataBindingComponent {
}
