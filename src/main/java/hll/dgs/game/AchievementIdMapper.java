/*
 * Translates a reward resource id into an achievement id with a fixed table held in a single
 * static switch. AchievementUnlocker calls it with the achievement's reward id when it reports an
 * unlock through PSGN, so one number selects both the popup icon and the reported achievement.
 */
package hll.dgs.game;

public final class AchievementIdMapper {
    // Maps a reward resource id to its PSGN achievement id; 0 when there is none.
    public static int toAchievementId(int itemId) {
        // Stays 0 when no case matches. For example, 112 and 117 lie inside the listed range 109
        // to 144 but have no case, so they map to 0.
        int achievementId = 0;
        // The 25 cases each give a different id between 728 and 754. Every case sets its value and
        // breaks, so a match such as 109 yields 754 without falling into the next case.
        switch (itemId) {
            case 109:
                achievementId = 754;
                break;
            case 110:
                achievementId = 741;
                break;
            case 111:
                achievementId = 753;
                break;
            case 113:
                achievementId = 750;
                break;
            case 114:
                achievementId = 728;
                break;
            case 115:
                achievementId = 730;
                break;
            case 116:
                achievementId = 729;
                break;
            case 118:
                achievementId = 746;
                break;
            case 119:
                achievementId = 748;
                break;
            case 122:
                achievementId = 736;
                break;
            case 125:
                achievementId = 744;
                break;
            case 126:
                achievementId = 749;
                break;
            case 127:
                achievementId = 742;
                break;
            case 128:
                achievementId = 731;
                break;
            case 129:
                achievementId = 738;
                break;
            case 130:
                achievementId = 735;
                break;
            case 131:
                achievementId = 732;
                break;
            case 132:
                achievementId = 733;
                break;
            case 135:
                achievementId = 752;
                break;
            case 136:
                achievementId = 751;
                break;
            case 139:
                achievementId = 745;
                break;
            case 141:
                achievementId = 743;
                break;
            case 142:
                achievementId = 747;
                break;
            case 143:
                achievementId = 737;
                break;
            case 144:
                achievementId = 740;
                break;
        }
        return achievementId;
    }
}
