/*
 * Keeps the player's saved progress as a singleton: upgrade levels, currency, zone and rank locks,
 * counters and a fixed set of 27 Achievement objects. loadInstance creates the instance on first
 * use, then overwrites its fields from the "userMsg" SharedPreferences of the GameView activity.
 * save writes the same keys back and commits. Game events reach the achievements through the
 * counting and advance methods, which pick achievements by type. The cost, damage, health and
 * range getters derive prices and stats from the stored levels.
 */
package game.main;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.HashMap;

import hll.dgs.game.Achievement;
import valritia.game.GameView;

public final class GameData {
    /**
     * Three entries, persisted under "unless_" plus the index.
     */
    public boolean[] zoneCleared;
    public int adCount;
    public boolean firstPlay;
    public boolean guideShown;
    public boolean introShown;
    public int waveCount;
    public Achievement[] achievements;
    public int wallLevel;
    public int dwarfLevel;
    public int humanLevel;
    public int elfLevel;
    public int gems;
    public int iceLevel;
    public int fireLevel;
    public int thunderLevel;
    public int meteorLevel;
    public int healCount;
    public int cooldownCount;
    public int magicCount;
    /**
     * A 3 by 10 grid persisted under "ranklock_" + row + "_" + column; loadInstance forces the
     * first entry to true.
     */
    public boolean[][] rankLock;
    public boolean rankTwo;
    public boolean rankThree;
    public boolean limit;
    public int money;
    /**
     * Maps Integer keys 0 to 26 to the achievements; the achievements array is built from its
     * values.
     */
    public HashMap achievementMap;
    /**
     * Also assigned by the private constructor, so it is non-null from the moment construction
     * starts.
     */
    public static GameData instance = null;

    /**
     * The object is created only once, but every call reloads all fields from storage, so
     * in-memory changes not yet saved are overwritten. Missing keys default to 0 or false, except
     * the three first-run flags, which default to true. GameView must already have an activity,
     * because the preferences are read through it.
     */
    public static GameData loadInstance() {
        if (instance == null)
            instance = new GameData();

        final SharedPreferences sharedData = GameView.getInstance()
                .getActivity().getSharedPreferences("userMsg",
                        Activity.MODE_PRIVATE);

        for (int i = 0; i < instance.rankLock.length; i++) {
            for (int j = 0; j < instance.rankLock[i].length; j++) {
                instance.rankLock[i][j] = sharedData.getBoolean(
                        "ranklock_" + i + "_" + j, false);
            }
        }
        // Like the lock grid these default to false, so a fresh install starts with zones 2 and 3
        // locked.
        instance.rankTwo = sharedData.getBoolean("rankTwo", false);
        instance.rankThree = sharedData.getBoolean("rankThree", false);
        instance.limit = sharedData.getBoolean("limit", false);

        for (int i = 0; i < instance.zoneCleared.length; i++) {
            instance.zoneCleared[i] = sharedData.getBoolean("unless_" + i, false);
        }

        instance.humanLevel = sharedData.getInt("人", 0);
        instance.dwarfLevel = sharedData.getInt("矮人", 0);
        instance.elfLevel = sharedData.getInt("精灵", 0);
        instance.wallLevel = sharedData.getInt("城墙", 0);
        instance.iceLevel = sharedData.getInt("寒冰", 0);
        instance.fireLevel = sharedData.getInt("烈焰", 0);
        instance.thunderLevel = sharedData.getInt("召雷", 0);
        instance.meteorLevel = sharedData.getInt("陨石", 0);
        instance.healCount = sharedData.getInt("治疗", 0);
        instance.magicCount = sharedData.getInt("魔法", 0);
        instance.cooldownCount = sharedData.getInt("冷却", 0);
        instance.money = sharedData.getInt("money", 0);
        instance.adCount = sharedData.getInt("num_广告次数", 0);
        instance.waveCount = sharedData.getInt("num_最大波数", 0);

        // Each achievement reads its own keys from the same preferences.
        for (Achievement achievement : instance.achievements)
            achievement.load(sharedData);

        instance.gems = sharedData.getInt("宝石", 0);
        instance.introShown = sharedData.getBoolean("第一次", true);
        instance.guideShown = sharedData.getBoolean("指引", true);
        instance.firstPlay = sharedData.getBoolean("第一玩", true);
        // Set after the grid is read, so this entry is true even on a fresh install or if false
        // was stored.
        instance.rankLock[0][0] = true;

        return instance;
    }

    /**
     * Builds one achievement per type value 1 to 27; each type appears exactly once, although keys
     * 19 and 21 carry types 23 and 20. The event methods find achievements by this type value, not
     * by map key.
     */
    private GameData() {
        instance = this;
        achievementMap = new HashMap();
        achievementMap.put(0, new Achievement(0, (byte) 1, 500, 109, (byte)0));
        achievementMap.put(1, new Achievement(1, (byte) 2, 1000, 135, (byte)0));
        achievementMap.put(2, new Achievement(2, (byte) 3, 5000, 130, (byte)0));
        achievementMap.put(3, new Achievement(3, (byte) 4, 10000, 127, (byte)0));
        achievementMap.put(4, new Achievement(4, (byte) 5, 50000, 118, (byte)0));

        achievementMap.put(5, new Achievement(5, (byte) 6, 1000, 125, (byte)0));
        achievementMap.put(6, new Achievement(6, (byte) 7, 5000, 126, (byte)0));
        achievementMap.put(7, new Achievement(7, (byte) 8, 10000, 114, (byte)0));
        achievementMap.put(8, new Achievement(8, (byte) 9, 50000, 111, (byte)0));

        achievementMap.put(9, new Achievement(9, (byte) 10, 500, 141, (byte)0));
        achievementMap.put(10, new Achievement(10, (byte) 11, 500, 128, (byte)0));
        achievementMap.put(11, new Achievement(11, (byte) 12, 500, 115, (byte)0));
        achievementMap.put(12, new Achievement(12, (byte) 13, 500, 142, (byte)0));

        achievementMap.put(13, new Achievement(13, (byte) 14, 1, 136, (byte)0));
        achievementMap.put(14, new Achievement(14, (byte) 15, 1, 110, (byte)0));

        achievementMap.put(15, new Achievement(15, (byte) 16, 10, 133, (byte)0));
        achievementMap.put(16, new Achievement(16, (byte) 17, 10, 131, (byte)0));
        achievementMap.put(17, new Achievement(17, (byte) 18, 10, 132, (byte)0));
        achievementMap.put(18, new Achievement(18, (byte) 19, 10, 139, (byte)0));
        achievementMap.put(19, new Achievement(19, (byte) 23, 10, 116, (byte)0));
        achievementMap.put(20, new Achievement(20, (byte) 21, 10, 129, (byte)0));
        achievementMap.put(21, new Achievement(21, (byte) 20, 10, 143, (byte)0));
        achievementMap.put(22, new Achievement(22, (byte) 22, 10, 119, (byte)0));
        achievementMap.put(23, new Achievement(23, (byte) 24, 40, 144, (byte)0));

        achievementMap.put(24, new Achievement(24, (byte) 25, 10, 134, (byte)0));
        achievementMap.put(25, new Achievement(25, (byte) 26, 50, 122, (byte)0));
        achievementMap.put(26, new Achievement(26, (byte) 27, 100, 113, (byte)0));

        this.achievements = (Achievement[]) this.achievementMap
                .values().toArray(new Achievement[0]);
        // Allocated here so that loadInstance can fill them by their lengths: 3 by 10 locks and 3
        // zones.
        this.rankLock = new boolean[3][10];
        this.zoneCleared = new boolean[3];
    }

    /**
     * Adds 1 to each of the type 25, 26 and 27 achievements per item use.
     */
    public final void countItemUse() {
        for (final Achievement achievement : this.achievements) {
            if (achievement.getType() == 25
                    || achievement.getType() == 26
                    || achievement.getType() == 27)
                achievement.addProgress(1);
        }
    }

    /**
     * Adds 1 to the first achievement of the given type and stops; since each type is used once,
     * only that one changes. An unknown type changes nothing.
     */
    public final void progressFirstAchievement(byte type) {
        for (final Achievement achievement : this.achievements) {
            if (achievement.getType() != type)
                continue;
            achievement.addProgress(1);
            break;
        }
    }

    /**
     * Rises by 300 per level: level 0 costs 300 and level 2 costs 900.
     */
    public final int getWallCost() {
        return this.wallLevel * 300 + 300;
    }

    /**
     * Writes every value loadInstance reads under exactly the same keys; a renamed key on one side
     * would make loads fall back to defaults. commit writes synchronously before returning.
     */
    public final void save() {
        final SharedPreferences.Editor sharedData = GameView.getInstance()
                .getActivity().getSharedPreferences("userMsg",
                        Activity.MODE_PRIVATE).edit();
        for (int i = 0; i < this.rankLock.length; ++i) {
            for (int j = 0; j < this.rankLock[i].length; ++j) {
                sharedData.putBoolean("ranklock_" + i + "_" + j,
                        this.rankLock[i][j]);
            }
        }
        sharedData.putBoolean("rankTwo", this.rankTwo);
        sharedData.putBoolean("rankThree", this.rankThree);
        sharedData.putBoolean("limit", this.limit);
        for (int i = 0; i < this.zoneCleared.length; ++i) {
            sharedData.putBoolean("unless_" + i, this.zoneCleared[i]);
        }
        sharedData.putInt("人", humanLevel);
        sharedData.putInt("矮人", dwarfLevel);
        sharedData.putInt("精灵", elfLevel);
        sharedData.putInt("城墙", wallLevel);
        sharedData.putInt("寒冰", iceLevel);
        sharedData.putInt("烈焰", fireLevel);
        sharedData.putInt("召雷", thunderLevel);
        sharedData.putInt("陨石", meteorLevel);
        sharedData.putInt("治疗", healCount);
        sharedData.putInt("魔法", magicCount);
        sharedData.putInt("冷却", cooldownCount);
        sharedData.putInt("money", this.money);
        sharedData.putInt("num_最大波数", this.waveCount);
        sharedData.putInt("num_广告次数", this.adCount);
        for (final Achievement achievement : this.achievements)
            achievement.save(sharedData);
        sharedData.putInt("宝石", this.gems);
        sharedData.putBoolean("第一次", this.introShown);
        sharedData.putBoolean("指引", this.guideShown);
        sharedData.putBoolean("第一玩", this.firstPlay);
        sharedData.commit();
    }

    /**
     * Each kill adds 1 to every achievement of types 1 to 5.
     */
    public final void countKill() {
        for (final Achievement achievement : this.achievements) {
            switch (achievement.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                achievement.addProgress(1);
            }
        }
    }

    /**
     * The loop sums 100 * i for i from the level down to 0, giving 200 + 50 * L * (L + 1); level 3
     * gives 200 + 300 + 200 + 100 = 800.
     */
    public final int getThunderCost() {
        int ret = 200;
        for (int i = this.thunderLevel; i >= 0; --i)
            ret += 100 * i;
        return ret;
    }

    /**
     * Same formula as the thunder cost, applied to fireLevel.
     */
    public final int getFireCost() {
        int ret = 200;
        for (int i = this.fireLevel; i >= 0; --i)
            ret += 100 * i;
        return ret;
    }

    /**
     * Same formula as the thunder cost, applied to meteorLevel.
     */
    public final int getMeteorCost() {
        int ret = 200;
        for (int i = this.meteorLevel; i >= 0; --i)
            ret += 100 * i;
        return ret;
    }

    /**
     * Same formula as the thunder cost, applied to iceLevel.
     */
    public final int getIceCost() {
        int ret = 200;
        for (int i = this.iceLevel; i >= 0; --i)
            ret += 100 * i;
        return ret;
    }

    /**
     * The result is 100 + 25 * L * (L + 1); level 2 gives 100 + 100 + 50 = 250.
     */
    public final int getElfCost() {
        int ret = 100;
        for (int i = this.elfLevel; i >= 0; --i)
            ret += 50 * i;
        return ret;
    }

    /**
     * Same formula as the elf cost, applied to dwarfLevel.
     */
    public final int getDwarfCost() {
        int ret = 100;
        for (int i = this.dwarfLevel; i >= 0; --i)
            ret += 50 * i;
        return ret;
    }

    /**
     * Same formula as the elf cost, applied to humanLevel.
     */
    public final int getHumanCost() {
        int ret = 100;
        for (int i = this.humanLevel; i >= 0; --i)
            ret += 50 * i;
        return ret;
    }

    /**
     * Adds 500 per wall level: level 4 gives 5000.
     */
    public final int getWallHealth() {
        return 3000 + 500 * this.wallLevel;
    }

    /**
     * Steps up every three levels: 10 for levels below 3, 15 for 3 to 5, 20 for 6 to 8, and 25
     * from level 9 on.
     */
    public final int getWallDamage() {
        return this.wallLevel < 3 ? 10
                : (this.wallLevel < 6 ? 15 : (this.wallLevel < 9 ? 20 : 25));
    }

    /**
     * Adds 1 to the single achievement of the given type, scanning in array order and stopping at
     * the first match.
     */
    public final void progressAchievement(byte type) {
        for (final Achievement achievement : this.achievements) {
            if (achievement.getType() != type)
                continue;
            achievement.addProgress(1);
            break;
        }
    }

    public final void advance(byte type) {
        // After a match on types 20 to 23, the labelled continue restarts the scan with type 24.
        // advance(21) therefore adds 1 to type 21 and then 1 to type 24. Any other matched type
        // returns at once, and a type with no match ends at the break.
        search: while (true) {
            for (final Achievement achievement : this.achievements) {
                if (achievement.getType() != type)
                    continue;
                achievement.addProgress(1);
                // types 20-23 also count towards type 24
                switch (type) {
                case 20:
                case 21:
                case 22:
                case 23:
                    type = 24;
                    continue search;
                default:
                    return;
                }
            }
            break;
        }
    }

    /**
     * Adds the full amount, not 1, to each of the type 6 to 9 achievements.
     */
    public final void addBonus(int val) {
        for (final Achievement achievement : this.achievements) {
            switch (achievement.getType()) {
            case 6:
            case 7:
            case 8:
            case 9:
                achievement.addProgress(val);
            }
        }
    }

    /**
     * Adds 20 per level: level 5 gives 300.
     */
    public final int getThunderDamage() {
        return 200 + 20 * this.thunderLevel;
    }

    /**
     * Adds 50 per level to a base of 300.
     */
    public final int getMeteorDamage() {
        return 300 + 50 * this.meteorLevel;
    }

    /**
     * Adds 10 per level to a base of 30.
     */
    public final int getFireDamage() {
        return 30 + 10 * this.fireLevel;
    }

    /**
     * Adds 10 per level to a base of 150.
     */
    public final int getFireRange() {
        return 150 + 10 * this.fireLevel;
    }
}
