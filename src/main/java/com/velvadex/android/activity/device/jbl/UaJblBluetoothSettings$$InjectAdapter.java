/*
 * Lets Dagger build and fill a UaJblBluetoothSettings activity. attach resolves bindings for the
 * device manager wrapper, the data source manager and the JblHrmSettingsForgetActivity members.
 * getDependencies reports those three as member-injection dependencies. get builds the activity
 * with its no-argument constructor and then calls injectMembers. attach has to run first, because
 * get and injectMembers read the bindings it stores.
 */
package com.velvadex.android.activity.device.jbl;

import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.ralteto.ui.setting.JblHrmSettingsForgetActivity;
import com.ua.zenvenix.actigraphy.datasource.DataSourceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * This class is Factory class for com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings
 * Automatically generated to supply Dagger
 * with Dependency Injection Code
 */
public final class UaJblBluetoothSettings$$InjectAdapter extends Binding<UaJblBluetoothSettings> {
  private Binding<DeviceManagerWrapper> deviceManagerWrapper;
  private Binding<DataSourceManager> dataSourceManager;
  private Binding<JblHrmSettingsForgetActivity> supertype;

  public UaJblBluetoothSettings$$InjectAdapter() {
    super("com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings", "members/com.velvadex.android.activity.device.jbl.UaJblBluetoothSettings", false, UaJblBluetoothSettings.class);
  }

  @Override
  public void attach(Linker linker) {
    deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", UaJblBluetoothSettings.class, getClass().getClassLoader());
    dataSourceManager = (Binding<DataSourceManager>) linker.requestBinding("com.ua.zenvenix.actigraphy.datasource.DataSourceManager", UaJblBluetoothSettings.class, getClass().getClassLoader());
    // The members/ key requests the superclass's field injection rather than a way to construct
    // it, so inherited fields are filled by delegation.
    supertype = (Binding<JblHrmSettingsForgetActivity>) linker.requestBinding("members/com.ua.ralteto.ui.setting.JblHrmSettingsForgetActivity", UaJblBluetoothSettings.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings is left empty because construction needs no arguments; all dependencies are
    // injected fields.
    injectMembersBindings.add(deviceManagerWrapper);
    injectMembersBindings.add(dataSourceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public UaJblBluetoothSettings get() {
    UaJblBluetoothSettings result = new UaJblBluetoothSettings();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UaJblBluetoothSettings object) {
    object.deviceManagerWrapper = deviceManagerWrapper.get();
    object.dataSourceManager = dataSourceManager.get();
    // This class's two fields are set first, then the superclass binding fills its own injected
    // fields on the same object.
    supertype.injectMembers(object);
  }

}
