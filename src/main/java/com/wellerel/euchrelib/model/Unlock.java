/*
 * Holds one unlockable item as plain mutable state: a name, a requirement text, a reward text, an
 * unlocked flag, and a progress pair of current count and required count. All of it is read and
 * written through getters and setters with no logic between them.
 */
package com.wellerel.euchrelib.model;

public class Unlock {
    private String name;
    private String requirement;
    private String reward;
    /**
     * Stored on its own: nothing here sets it when curCount reaches requirementCount, so whoever
     * updates the counts must also update this flag.
     */
    private boolean unlocked;
    private int curCount;
    private int requirementCount;

    /**
     * Takes every value as given with no range check, so curCount may exceed requirementCount or
     * be negative.
     */
    public Unlock(String name, String requirement, String reward, boolean unlocked, int curCount, int requirementCount) {
        this.name = name;
        this.requirement = requirement;
        this.reward = reward;
        this.unlocked = unlocked;
        this.curCount = curCount;
        this.requirementCount = requirementCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public int getCurCount() {
        return curCount;
    }

    public void setCurCount(int curCount) {
        this.curCount = curCount;
    }

    public int getRequirementCount() {
        return requirementCount;
    }

    public void setRequirementCount(int requirementCount) {
        this.requirementCount = requirementCount;
    }
}
