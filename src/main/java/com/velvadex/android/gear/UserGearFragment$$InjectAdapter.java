/*
 * Wires injected dependencies into UserGearFragment through Dagger's binding API. The linker first
 * calls attach, which looks up one binding per injected field by key, plus a members binding for
 * BaseFragment. getDependencies then reports those bindings so the graph can link them before use.
 * get builds a fragment and delegates to injectMembers, which fills each field from its binding
 * and then lets the supertype binding fill the parent's fields. attach must have run before get or
 * injectMembers, because both read the binding fields it sets.
 */
package com.velvadex.android.gear;

import com.velvadex.android.common.ImageCache;
import com.velvadex.android.common.SystemFeatures;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.settings.gear.GearSettingsDao;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.premium.PremiumManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@link UserGearFragment}.
 */
public final class UserGearFragment$$InjectAdapter extends Binding<UserGearFragment>
        {
/**
 * Bindings are set by attach and stay null until then; injectMembers calls get on each one.
 */
private Binding<GearManager> gearManager;
private Binding<UserManager> userManager;
private Binding<PremiumManager> premiumManager;
private Binding<SystemFeatures> systemFeatures;
private Binding<GearSettingsDao> gearSettingsDao;
private Binding<UaExceptionHandler> uaExceptionHandler;
private Binding<DeviceManagerWrapper> deviceManagerWrapper;
private Binding<ImageCache> imageCache;
/**
 * Members-only binding for BaseFragment, used to inject the parent's fields after this class's own
 * fields.
 */
private Binding<BaseFragment> supertype;

public UserGearFragment$$InjectAdapter(){
        // The first key is the provide key for the class and the second is its members key;
        // NOT_SINGLETON means get builds a new fragment on every call.
        super(
        "com.velvadex.android.gear.UserGearFragment", "members/com.velvadex.android.gear.UserGearFragment", NOT_SINGLETON, UserGearFragment.class);
        }

/**
 * Acquire references to all injectable dependencies.
 */
@Override
@SuppressWarnings("unchecked")
public void attach(Linker linker){
  // Each key is a fully qualified type name, the fragment class is passed as the requester, and
  // the adapter's own class loader resolves the type.
  gearManager =(Binding<GearManager>)linker.requestBinding(
  "com.ua.zenvenix.gear.GearManager", UserGearFragment.class,getClass().getClassLoader());
  userManager =(Binding<UserManager>)linker.requestBinding(
  "com.ua.zenvenix.premium.user.UserManager", UserGearFragment.class,getClass().getClassLoader());
  premiumManager=(Binding<PremiumManager>)linker.requestBinding(
  "com.velvadex.android.premium.PremiumManager", UserGearFragment.class,getClass().getClassLoader());
  systemFeatures=(Binding<SystemFeatures>)linker.requestBinding(
  "com.velvadex.android.common.SystemFeatures", UserGearFragment.class,getClass().getClassLoader());
  gearSettingsDao=(Binding<GearSettingsDao>)linker.requestBinding(
  "com.velvadex.android.dal.settings.gear.GearSettingsDao", UserGearFragment.class,getClass().getClassLoader());
  uaExceptionHandler=(Binding<UaExceptionHandler>)linker.requestBinding(
  "com.velvadex.android.common.UaExceptionHandler", UserGearFragment.class,getClass().getClassLoader());
  deviceManagerWrapper=(Binding<DeviceManagerWrapper>)linker.requestBinding(
  "com.velvadex.android.device.DeviceManagerWrapper", UserGearFragment.class,getClass().getClassLoader());
  // This key carries the ForActivity qualifier, so it matches only an ImageCache bound with that
  // qualifier and not an unqualified one.
  imageCache=(Binding<ImageCache>)linker.requestBinding(
  "@com.velvadex.android.config.qualifier.ForActivity()/com.velvadex.android.common.ImageCache",UserGearFragment.class,getClass().getClassLoader());
  // The members/ prefix asks for a binding that injects fields into an existing object rather than
  // creating one.
  supertype =(Binding<BaseFragment>)linker.requestBinding(
  	"members/com.velvadex.android.config.BaseFragment", UserGearFragment.class,getClass().getClassLoader(), false, true);
        }

/**
 * Provide references to this class' and the parent's injectable dependencies.
 */
@Override
public void getDependencies(
        Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
    // Every binding, the supertype's included, goes into the members set because each is used only
    // for field injection; none is added to getBindings, since get needs no constructor arguments.
    injectMembersBindings.add(gearManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(systemFeatures);
        injectMembersBindings.add(gearSettingsDao);
        injectMembersBindings.add(uaExceptionHandler);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(imageCache);
    injectMembersBindings.add(supertype);
    }

/**
 * Return an instance of the subclass and inject its dependencies.
 */
@Override
public UserGearFragment get(){
// Built with the no-argument constructor, so every injected field stays null until injectMembers
// returns.
UserGearFragment result=new UserGearFragment();
    injectMembers(result);
    return result;
    }

/**
 * Inject the fields of the given instance, then the supertype's.
 */
@Override
public void injectMembers(UserGearFragment object){
        // Each get call resolves the dependency through its binding at injection time, so whether
        // an instance is shared is decided by that binding.
        object.gearManager=gearManager.get();
        object.userManager=userManager.get();
        object.premiumManager=premiumManager.get();
        object.systemFeatures=systemFeatures.get();
        object.gearSettingsDao=gearSettingsDao.get();
        object.uaExceptionHandler=uaExceptionHandler.get();
        object.deviceManagerWrapper=deviceManagerWrapper.get();
        object.imageCache=imageCache.get();
    // The parent's fields are injected last, after the subclass's own fields.
    supertype.injectMembers(object);
        }
        }
