/*
 * Implements GearManager on top of AbstractManager. The class itself acts as the manager for
 * catalog gear, while two private Resources instances manage brands and user gear. All three share
 * one memory cache and one executor, but each has its own cache settings and service. The public
 * methods are thin wrappers that check arguments where needed and forward to fetch, fetchPage,
 * create, patch or delete on the matching manager.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.Cache;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.gear.brand.GearBrand;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearImpl;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.EntityService;
import com.ua.zenvenix.internal.Precondition;

import java.util.concurrent.ExecutorService;

/**
 * Runs the gear, gear brand and user gear services, each through its own caches.
 */
public class GearManagerImpl extends AbstractManager<Gear> implements GearManager {

    /**
     * Manager for gear brands, built without a disk cache, unlike the other two.
     */
    private final Resources<GearBrand> brands;
    /**
     * Manager for the user's own gear, the only kind that is created, patched and deleted here.
     */
    private final Resources<UserGear> userGear;

    public GearManagerImpl(CacheSettings gearCacheSettings, Cache memCache, DiskCache<Gear> gearDiskCache,
                           EntityService<Gear> gearService,
                           CacheSettings brandCacheSettings, EntityService<GearBrand> brandService,
                           CacheSettings userGearCacheSettings, DiskCache<UserGear> userGearDiskCache,
                           EntityService<UserGear> userGearService,
                           ExecutorService executor) {
        // The superclass state serves catalog gear, so fetchGear and fetchGearList call super
        // directly.
        super(gearCacheSettings, memCache, gearDiskCache, gearService, executor);
        // Passes null where the other managers receive a disk cache, so brands get no DiskCache of
        // their own.
        this.brands = new Resources<>(brandCacheSettings, memCache, null, brandService, executor);
        // User gear uses the same memCache and executor as the other two managers, with its own
        // settings, disk cache and service.
        this.userGear = new Resources<>(userGearCacheSettings, memCache, userGearDiskCache, userGearService, executor);
    }

    @Override
    public Gear fetchGear(EntityRef<Gear> ref) throws UaException {
        return super.fetch(ref);
    }

    @Override
    public Request fetchGear(EntityRef<Gear> ref, FetchCallback<Gear> callback) {
        return super.fetch(ref, callback);
    }

    @Override
    public EntityList<Gear> fetchGearList(EntityListRef<Gear> ref) throws UaException {
        // Catalog gear pages go through the superclass fetchPage, the same path the brand and user
        // gear managers reach through Resources.page.
        return super.fetchPage(ref);
    }

    @Override
    public Request fetchGearList(EntityListRef<Gear> ref, FetchCallback<EntityList<Gear>> callback) {
        return super.fetchPage(ref, callback);
    }

    @Override
    public EntityList<GearBrand> fetchGearBrandList(EntityListRef<GearBrand> ref) throws UaException {
        return brands.page(ref);
    }

    @Override
    public Request fetchGearBrandList(EntityListRef<GearBrand> ref, FetchCallback<EntityList<GearBrand>> callback) {
        return brands.page(ref, callback);
    }

    @Override
    public UserGear createEmptyUserGearObject() {
        // Returns a fresh UserGearImpl with no fields or links set, for the caller to fill in and
        // pass to createUserGear.
        return new UserGearImpl();
    }

    @Override
    public EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref) throws UaException {
        return userGear.page(ref);
    }

    @Override
    public EntityList<UserGear> fetchUserGear(EntityListRef<UserGear> ref, CachePolicy cachePolicy) throws UaException {
        return userGear.page(ref, cachePolicy);
    }

    @Override
    public Request fetchUserGear(EntityListRef<UserGear> ref, FetchCallback<EntityList<UserGear>> callback) {
        return userGear.page(ref, callback);
    }

    @Override
    public Request fetchUserGear(EntityListRef<UserGear> ref, CachePolicy cachePolicy, FetchCallback<EntityList<UserGear>> callback) {
        return userGear.page(ref, cachePolicy, callback);
    }

    @Override
    public UserGear createUserGear(UserGear gear) throws UaException {
        // Rejects a null item, reported under the name "userGear", before anything reaches the
        // user gear manager.
        Precondition.isNotNull(gear, "userGear");
        return userGear.add(gear);
    }

    @Override
    public Request createUserGear(UserGear gear, CreateCallback<UserGear> callback) {
        Precondition.isNotNull(gear, "userGear");
        return userGear.add(gear, callback);
    }

    @Override
    public UserGear updateUserGear(Reference ref, UserGear gear) throws UaException {
        Precondition.isNotNull(gear, "userGear");
        // Resources.change takes the entity first and the reference second, the reverse of this
        // public method's parameters.
        return userGear.change(gear, ref);
    }

    @Override
    public Request updateUserGear(Reference ref, UserGear gear, CreateCallback<UserGear> callback) {
        Precondition.isNotNull(gear, "userGear");
        return userGear.change(gear, ref, callback);
    }

    @Override
    public Reference deleteUserGear(Reference ref) throws UaException {
        return userGear.remove(ref);
    }

    @Override
    public Request deleteUserGear(Reference ref, DeleteCallback<Reference> callback) {
        return userGear.remove(ref, callback);
    }

    /**
     * A manager of one more resource kind, sharing this manager's executor.
     */
    private static class Resources<T extends com.ua.zenvenix.Resource> extends AbstractManager<T> {

        Resources(CacheSettings cacheSettings, Cache memCache, DiskCache<T> diskCache,
                  EntityService<T> service, ExecutorService executor) {
            super(cacheSettings, memCache, diskCache, service, executor);
        }

        /**
         * page, add, change and remove forward their arguments unchanged to AbstractManager's
         * fetchPage, create, patch and delete, so the outer class can reach them on each extra
         * resource.
         */
        EntityList<T> page(EntityListRef<T> ref) throws UaException {
            return fetchPage(ref);
        }

        EntityList<T> page(EntityListRef<T> ref, CachePolicy cachePolicy) throws UaException {
            return fetchPage(ref, cachePolicy);
        }

        Request page(EntityListRef<T> ref, FetchCallback<EntityList<T>> callback) {
            return fetchPage(ref, callback);
        }

        Request page(EntityListRef<T> ref, CachePolicy cachePolicy, FetchCallback<EntityList<T>> callback) {
            return fetchPage(ref, cachePolicy, callback);
        }

        T add(T entity) throws UaException {
            return create(entity);
        }

        Request add(T entity, CreateCallback<T> callback) {
            return create(entity, callback);
        }

        T change(T entity, Reference ref) throws UaException {
            // Passes the entity before the reference, the order patch takes.
            return patch(entity, ref);
        }

        Request change(T entity, Reference ref, CreateCallback<T> callback) {
            return patch(entity, ref, callback);
        }

        Reference remove(Reference ref) throws UaException {
            return delete(ref);
        }

        Request remove(Reference ref, DeleteCallback<Reference> callback) {
            return delete(ref, callback);
        }
    }
}
