/*
 * Base ConstraintLayout whose constructor triggers field injection through Hilt. inject lazily
 * creates a ViewComponentManager, asks it for the generated component, casts that to
 * ComponentInjector, and passes this view to it as an OverFlowingContentView.
 */
package app.inject;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableConstraintLayout extends ConstraintLayout implements GeneratedComponentManager<Object> {
    private ViewComponentManager componentManager;
    private boolean injected;

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final ViewComponentManager getComponentManager() {
        // Created on first use, and the first use happens inside the constructor through inject.
        if (componentManager == null) {
            this.componentManager = this.createComponentManager();
        }

        return this.componentManager;
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    InjectableConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inject();
    }

    protected void inject() {
        // Members are injected only once per instance
        if (!this.injected) {
            this.injected = true;
            ComponentInjector iComponentInjector = (ComponentInjector) this.generatedComponent();
            // The cast is unchecked, so any subclass must actually be an OverFlowingContentView
            // for injection to work.
            iComponentInjector.inject(UnsafeCasts.<OverFlowingContentView>unsafeCast(this));
        }
    }
}
