/*
 * Linear and nonlinear creative kinds; parse upper-cases the text to find a constant and returns
 * LINEAR, after logging, when the text is null or matches no constant.
 */
package ads.config;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Locale;

public enum CreativeType {
  LINEAR("LINEAR"),
  NONLINEAR("NONLINEAR");

  private final String value;

  CreativeType(@NonNull String value) {
    this.value = value;
  }

  public static CreativeType parse(String creativeType){
    CreativeType adType = LINEAR;
    try{
      adType = CreativeType.valueOf(creativeType.toUpperCase(Locale.US));
    }catch (Exception e){
      // getMessage may be null, so toString is logged in that case.
      Log.e("ADTYPE ERROR", e.getMessage()!=null?e.getMessage() : e.toString());
    }
    return adType;
  }

  @NonNull
  @Override
  public final String toString() {
    return value.toLowerCase(Locale.US);
  }
}
