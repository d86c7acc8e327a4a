/*
 * Lazily created single instance of the image options. It holds the application context rather
 * than the caller's, so no activity is kept alive. The first getInstance call builds it with no
 * current ScopeContext and then restores the caller's scope.
 */
package unnamed;

import android.content.Context;

public final class SharedImageOptions
        extends ImageOptions {

    private static SharedImageOptions instance;

    private Context context_;

    private SharedImageOptions(Context context) {
        context_ = context;
    }

    public static SharedImageOptions getInstance(Context context) {
        if (instance == null) {
            ScopeContext viewScope = ScopeContext.replaceCurrent(null);
            instance = new SharedImageOptions(context.getApplicationContext());
            instance.init_();
            ScopeContext.replaceCurrent(viewScope);
        }
        return instance;
    }

    private void init_() {
    }

}
