/*
 * Registers AndroidModule's provider methods with the Dagger 1 object graph without reflection.
 * The constructor describes the module to ModuleAdapter, and getBindings then adds one
 * ProvidesBinding for each provided type, filed under a string key that names the type (and, for
 * the application Context, its qualifier). Every nested adapter holds the same AndroidModule
 * instance and forwards get() to the matching module method, so the module's stored Context is the
 * shared state behind all eleven bindings. getBindings must run with a constructed module before
 * any of these bindings can resolve.
 */
package com.velvadex.android.config.module;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * A manifest of {@link Module}s, their provided types, and library status.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Empty, so the module declares no entry-point types that the graph must be able to inject
   * directly.
   */
  private static final String[] INJECTS = { };

  /**
   * No classes receive static field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };

  /**
   * The module pulls in no other modules, so every binding it offers comes from the adapters
   * below.
   */
  private static final Class<?>[] INCLUDES = { };


  public AndroidModule$$ModuleAdapter() {
    // The flags after the arrays say the module overrides no other bindings (false), needs nothing
    // from outside itself (true), and is a library whose bindings may go unused (true), matching
    // @Module(library=true) on AndroidModule.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup map, AndroidModule module) {
    // This key carries the ForApplication qualifier as a prefix, so only injection points
    // annotated with that qualifier resolve to it; a plain Context request does not match this
    // key.
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    // The remaining keys are bare fully qualified class names, and lookup matches them exactly
    // against the requested type, so a key that drifts from its type leaves that type unresolved.
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.os.PowerManager", new ProvidePowerManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvidesNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.media.AudioManager", new ProvidesAudioManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvidesLayoutInflaterProvidesAdapter(module));
    map.contributeProvidesBinding("android.hardware.SensorManager", new ProvideSensorManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
  }

  /**
   * Provides an implementation for {@code android.net.ConnectivityManager}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager>  {
    /**
     * The module instance handed in by getBindings; get() reads from it rather than building
     * anything itself.
     */
    private final AndroidModule module;

    public ProvideConnectivityManagerProvidesAdapter(AndroidModule module) {
      // The arguments are the key, true to mark the binding singleton so the graph keeps the first
      // result instead of calling get() again, and the module class and method names that identify
      // where the binding comes from.
      super("android.net.ConnectivityManager", true, "com.velvadex.android.config.module.AndroidModule", "provideConnectivityManager");
      this.module = module;
      // Marked as a library binding so the graph does not report it when nothing injects a
      // ConnectivityManager.
      setLibrary(true);
    }

    @Override
    public ConnectivityManager get() {
      // Calls straight into the module each time it runs; any reuse of the result comes from the
      // singleton flag set in the constructor.
      return module.provideConnectivityManager();
    }
  }

  /**
   * Provides an implementation for {@code android.content.ContentResolver}.
   */
  public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver>  {
    private final AndroidModule module;

    public ProvideContentResolverProvidesAdapter(AndroidModule module) {
      // Same shape as every adapter here: the key must equal the one used in getBindings, and the
      // method name must match the module method that get() calls.
      super("android.content.ContentResolver", true, "com.velvadex.android.config.module.AndroidModule", "provideContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ContentResolver get() {
      return module.provideContentResolver();
    }
  }

  /**
   * Provides an implementation for {@code android.view.inputmethod.InputMethodManager}.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager>  {
    private final AndroidModule module;

    public ProvideInputMethodManagerProvidesAdapter(AndroidModule module) {
      super("android.view.inputmethod.InputMethodManager", true, "com.velvadex.android.config.module.AndroidModule", "provideInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public InputMethodManager get() {
      // Returns whatever the module's lookup returns, including null, with no checking at this
      // layer.
      return module.provideInputMethodManager();
    }
  }

  /**
   * Provides an implementation for {@code android.hardware.SensorManager}.
   */
  public static final class ProvideSensorManagerProvidesAdapter extends ProvidesBinding<SensorManager>  {
    private final AndroidModule module;

    public ProvideSensorManagerProvidesAdapter(AndroidModule module) {
      super("android.hardware.SensorManager", true, "com.velvadex.android.config.module.AndroidModule", "provideSensorManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SensorManager get() {
      // Forwards to the module, which does the service lookup against its stored Context.
      return module.provideSensorManager();
    }
  }

  /**
   * Provides an implementation for {@code android.view.LayoutInflater}.
   */
  public static final class ProvidesLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater>  {
    private final AndroidModule module;

    public ProvidesLayoutInflaterProvidesAdapter(AndroidModule module) {
      // The method name keeps the module's "provides" spelling, which differs from most other
      // providers and must stay in step with AndroidModule.
      super("android.view.LayoutInflater", true, "com.velvadex.android.config.module.AndroidModule", "providesLayoutInflater");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LayoutInflater get() {
      // Forwards to providesLayoutInflater, so the inflater is tied to the module's Context rather
      // than to any caller's.
      return module.providesLayoutInflater();
    }
  }

  /**
   * Provides an implementation for {@code android.media.AudioManager}.
   */
  public static final class ProvidesAudioManagerProvidesAdapter extends ProvidesBinding<AudioManager>  {
    private final AndroidModule module;

    public ProvidesAudioManagerProvidesAdapter(AndroidModule module) {
      super("android.media.AudioManager", true, "com.velvadex.android.config.module.AndroidModule", "providesAudioManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AudioManager get() {
      return module.providesAudioManager();
    }
  }

  /**
   * Provides an implementation for {@code android.app.NotificationManager}.
   */
  public static final class ProvidesNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager>  {
    private final AndroidModule module;

    public ProvidesNotificationManagerProvidesAdapter(AndroidModule module) {
      super("android.app.NotificationManager", true, "com.velvadex.android.config.module.AndroidModule", "providesNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NotificationManager get() {
      // Forwards to the module's providesNotificationManager, again using the "provides" spelling.
      return module.providesNotificationManager();
    }
  }

  /**
   * Provides an implementation for {@code android.content.res.Resources}.
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources>  {
    private final AndroidModule module;

    public ProvideResourcesProvidesAdapter(AndroidModule module) {
      super("android.content.res.Resources", true, "com.velvadex.android.config.module.AndroidModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Resources get() {
      // Resources come from the module's Context getter, not from a system service lookup.
      return module.provideResources();
    }
  }

  /**
   * Provides an implementation for {@code android.os.PowerManager}.
   */
  public static final class ProvidePowerManagerProvidesAdapter extends ProvidesBinding<PowerManager>  {
    private final AndroidModule module;

    public ProvidePowerManagerProvidesAdapter(AndroidModule module) {
      super("android.os.PowerManager", true, "com.velvadex.android.config.module.AndroidModule", "providePowerManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PowerManager get() {
      return module.providePowerManager();
    }
  }

  /**
   * Provides an implementation for {@code android.location.LocationManager}.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager>  {
    private final AndroidModule module;

    public ProvideLocationManagerProvidesAdapter(AndroidModule module) {
      super("android.location.LocationManager", true, "com.velvadex.android.config.module.AndroidModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LocationManager get() {
      // Forwards to the module; this adapter does no checking of its own.
      return module.provideLocationManager();
    }
  }

  /**
   * Provides an implementation for {@code @com.velvadex.android.config.qualifier.ForApplication()/android.content.Context}.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>  {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The qualified key appears here as well as in getBindings, so both strings must change
      // together if the qualifier is renamed or moved.
      super("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", true, "com.velvadex.android.config.module.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the exact Context the module was built with.
      return module.provideApplicationContext();
    }
  }
}
