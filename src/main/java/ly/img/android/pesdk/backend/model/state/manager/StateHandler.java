package ly.img.android.pesdk.backend.model.state.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.ui.text.BuildConfig;

/**
 * The editor's state: one model of each class, and the routing of their events to the objects
 * registered through an event accessor. It is the context that the panels inflate from.
 */
public class StateHandler extends ContextWrapper {

    /**
     * A concurrent set, because dispatchEvent adds to it outside the handler lock.
     */
    final Set<String> dispatchedEvents = ConcurrentHashMap.newKeySet();
    /**
     * Guarded by this. It holds one model per class.
     */
    private final HashMap<Class<?>, ImglyState> models = new HashMap<>();
    /**
     * Keyed by accessor class. There is one event set per accessor, shared by all of its objects.
     */
    private final HashMap<Class<?>, $EventSet> eventSets = new HashMap<>();
    private LayoutInflater layoutInflater;

    static {
        // Runs once, when the class loads.
        try {
            // Loading the module's map runs its static block, which adds its accessors.
            Class.forName(BuildConfig.LIBRARY_PACKAGE_NAME + ".events.$EventAccessorMap");
        } catch (ClassNotFoundException e) {
            // Thrown from a static block, this surfaces as ExceptionInInitializerError, and
            // StateHandler cannot be used.
            throw new IllegalStateException(e);
        }
    }

    public StateHandler(@NonNull Context context) {
        super(context);
    }

    /**
     * Inflated views get this handler as their context.
     */
    @Override
    public Object getSystemService(String name) {
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Made once and kept, so every inflate uses the same inflater bound to this handler.
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            }
            return layoutInflater;
        }
        return super.getSystemService(name);
    }

    /**
     * Returns the one instance of this model, made and bound on first use.
     */
    @NonNull
    public synchronized <T extends ImglyState> T getStateModel(@NonNull Class<T> modelClass) {
        ImglyState model = models.get(modelClass);
        if (model == null) {
            // The model class needs a public no-argument constructor, or this throws
            // IllegalStateException.
            model = newInstance(modelClass);
            // The model is stored before bind, so a model that asks for its own class in onBind
            // gets this instance, not a second one.
            models.put(modelClass, model);
            model.bind(this);
        }
        return modelClass.cast(model);
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            // Only public no-argument constructors work. Any reflective failure becomes
            // IllegalStateException.
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    public <T extends ImglyState> T getSettingsModel(@NonNull Class<T> modelClass) {
        // Returns the same instance as getStateModel.
        return getStateModel(modelClass);
    }

    /**
     * Adds the object to its accessor's event set. Objects without an accessor get no events.
     */
    public synchronized void registerSettingsEventListener(@NonNull Object object) {
        // The lookup uses the exact class, so a subclass needs its own entry in the map.
        Class<?> accessorClass = $EventAccessorMap.classAccessorsMap.get(object.getClass());
        if (accessorClass == null) {
            return;
        }
        $EventSet eventSet = eventSets.get(accessorClass);
        if (eventSet == null) {
            eventSet = ($EventSet) newInstance(accessorClass);
            // init runs before put, so the set has its handler before any dispatch can see it.
            eventSet.init(this);
            eventSets.put(accessorClass, eventSet);
        }
        // Adding the same object twice makes it receive each event twice.
        eventSet.add(object);
    }

    public synchronized void unregisterSettingsEventListener(@NonNull Object object) {
        // An object with no accessor looks up the null key, which finds no set.
        $EventSet eventSet = eventSets.get($EventAccessorMap.classAccessorsMap.get(object.getClass()));
        if (eventSet != null) {
            eventSet.remove(object);
        }
    }

    /**
     * Records the event and calls it on every registered object whose accessor lists it.
     *
     * @param eventName the full name, for example "TextLayerSettings.CONFIG"
     */
    public void dispatchEvent(@NonNull String eventName) {
        // Recorded before the sets are copied, so a set created meanwhile still finds the name in
        // initStates.
        dispatchedEvents.add(eventName);
        $EventSet[] sets;
        synchronized (this) {
            // Copied under the lock. The callbacks then run outside it, so they can register
            // listeners or dispatch again.
            sets = eventSets.values().toArray(new $EventSet[0]);
        }
        for ($EventSet eventSet : sets) {
            // An event listed in both arrays is called twice: once here and once on the main
            // thread.
            if (Arrays.asList(eventSet.getSyncronEventNames()).contains(eventName)) {
                eventSet.callEvent(eventName, false);
            }
            if (Arrays.asList(eventSet.getMainThreadEventNames()).contains(eventName)) {
                eventSet.callEvent(eventName, true);
            }
        }
    }
}
