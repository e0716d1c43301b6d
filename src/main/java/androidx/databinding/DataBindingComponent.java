package androidx.databinding;

/** The app's binding component: its layouts use no binding adapter that needs an instance. */
public interface DataBindingComponent {
}
