/*
 * Saves the light-eye parameter model to preferences and reads it back. It uses Gson both ways,
 * under the single "LightEyeParams" key, through one lazily created shared instance.
 */
package com.brarero.otdr_1000.util;

import com.google.gson.Gson;
import com.brarero.otdr_1000.model.OTDRLightEyeParamsModel;
import com.dalrevex.sdk_1000.util.PreferenceManager;

public class OTDRParamsUtils {
    private static OTDRParamsUtils otdrParamsUtils;

    public static OTDRParamsUtils getInstance() {
        if (otdrParamsUtils == null) {
            otdrParamsUtils = new OTDRParamsUtils();
        }
        return otdrParamsUtils;
    }

    public void saveOtdrParams(OTDRLightEyeParamsModel otdrLightEyeParams) {
        Gson gson = new Gson();
        String json = gson.toJson(otdrLightEyeParams);
        // Each save replaces whatever was stored under this key before.
        PreferenceManager.getInstance().setValue("LightEyeParams", json);
    }

    public OTDRLightEyeParamsModel getOtdrParams() {
        String json = PreferenceManager.getInstance().getValue("LightEyeParams");
        // Nothing saved yet reads as an empty string, so callers must handle a null model.
        if (json.equals("")) {
            return null;
        }
        Gson gson = new Gson();
        OTDRLightEyeParamsModel object = gson.fromJson(json, OTDRLightEyeParamsModel.class);
        return object;
    }
}
