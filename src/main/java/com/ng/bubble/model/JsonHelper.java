/*
 * Writes the level definitions from LevelData.getLevelData for the first fifty levels as JSON
 * files in local storage, one file per level.
 */
package com.ng.bubble.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.ng.bubble.Constants;

public class JsonHelper {

    public static void writeJsonData(){
        LevelValue levelValue = new LevelValue();
        levelValue.move = 25;
        levelValue.totalTarget = 6;
        levelValue.target_type = LevelData.TARGET_TYPE.STAR;
        Json json = new Json();
        json.setOutputType(JsonWriter.OutputType.json);
        json.toJson(levelValue);
        // Sets the shared global DEPTH, which also names the output folder; it keeps the value 11
        // after this call.
        Constants.DEPTH = 11;
        int level_No = 50;
        for (int i = 0;i<level_No;i++) {
            LevelData levelData = LevelData.getLevelData(i);
            String jsonData = json.toJson(levelData);
            // Files are numbered from one and overwritten, so i = 0 writes levels/DEPTH 11/1.json.
            Gdx.files.local("levels/"+"DEPTH "+ Constants.DEPTH +"/" + (i+1) +".json").writeString(jsonData,false);
        }
    }

    private void readJsonData(){

    }
}
