/*
 * A level record: level number, name, reward, nextLevelReward and nextLevelName. level, name and
 * select have setters, so callers can build entries and toggle select, while the reward and
 * next-level fields stay read-only.
 */
package com.ralrovo.smallpig.data;

public class Level {
    private int level;
    private String name;
    private String reward;
    private String nextLevelReward;
    private String nextLevelName;
    /**
     * select belongs to each object; setting it on one Level leaves every other Level unchanged.
     */
    private boolean select;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReward() {
        return reward;
    }

    public String getNextLevelReward() {
        return nextLevelReward;
    }

    public String getNextLevelName() {
        return nextLevelName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
