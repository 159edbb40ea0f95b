// Stand-in for AndroidX data binding's ViewDataBinding (served only as an AAR): the base of the
// binding classes, holding the root view of the layout they were built on.
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
