/*
 * Registers the background-color native module with React Native. Each call to createNativeModules
 * builds a new list holding one BackgroundColorModule tied to the given context, and the package
 * supplies no view managers.
 */
package app.backgroundcolor;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import io.rado.backgroundcolor.BackgroundColorModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackgroundColorPackage implements ReactPackage {
  @Override
  public List createNativeModules(ReactApplicationContext reactContext) {
    List modules = new ArrayList<>();
    modules.add(new BackgroundColorModule(reactContext));
    return modules;
  }

  @Override
  public List createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
