package app.di;

import L6.GeneratedComponent;

import M6.DoubleCheck;
import M6.Provider;

public final class ModuleComponent implements J6.a_2, J6.e_2, GeneratedComponent {

    public final ModuleComponent selfRef = this;
    public final AppComponent component;
    public final Provider provider;

    public ModuleComponent(AppComponent component) {
        this.component = component;
        // HelperProvider is wrapped once, when this component is constructed.
        this.provider = DoubleCheck.provider(new HelperProvider());
    }
}
