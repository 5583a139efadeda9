/*
 * Reads an asset file and maps its JSON onto ConfigModel with Gson. An IOException from reading
 * the file is passed to the caller rather than caught.
 */
package com.cymelix.quickblox.configs;

import com.google.gson.Gson;

import java.io.IOException;

import unnamed.ConfigModel;

public class ConfigParser extends UserConfig {

    public static ConfigModel parseConfig(String fileName) throws IOException {
        ConfigFileReader configFileReader = new ConfigFileReader();
        Gson gson = new Gson();
        String configJson = configFileReader.readFile(fileName);
        ConfigModel config = gson.fromJson(configJson, ConfigModel.class);
        return config;
    }
}
