/*
 * Keeps a map of named on/off feature flags and calls the subclass hook featureFlagsChanged when
 * they are updated.
 */
package com.cyvovia.bflib.cloud.common;

import com.cyvovia.bflib.common.util.MapDifferenceChecker;

import it.unimi.dsi.fastutil.objects.Object2BooleanMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.OverridingMethodsMustInvokeSuper;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class AbstractFeatureFlagManager {
    public static final Logger LOGGER = LogManager.getLogger("Feature Flags");
    @Nonnull
    protected final Object2BooleanMap<String> featureFlags = new Object2BooleanOpenHashMap<>();

    protected abstract void featureFlagsChanged();

    @Nonnull
    public Map<String, Boolean> getFeatureFlags() {
        return Collections.unmodifiableMap(this.featureFlags);
    }

    @OverridingMethodsMustInvokeSuper
    public void setFeatureFlags(@Nonnull Map<String, Boolean> featureFlags) {
        // This bulk replace runs the hook every time, even when the new map equals the old one.
        this.featureFlags.clear();
        this.featureFlags.putAll(featureFlags);
        this.featureFlagsChanged();
    }

    @OverridingMethodsMustInvokeSuper
    public void setFeatureFlag(@Nonnull String featureId, boolean value) {
        // The checker is built before the put so that it captures the old state. The hook runs
        // only when the checker reports a change, but the log line is written either way.
        MapDifferenceChecker<String, Boolean> mapDifference = new MapDifferenceChecker<>(this.featureFlags);
        this.featureFlags.put(featureId, value);
        if (mapDifference.isDifferent(this.featureFlags)) {
            this.featureFlagsChanged();
        }
        LOGGER.log(Level.INFO, "Setting feature flag '{}' to '{}'", featureId, value ? "Enabled": "Disabled");
    }

    public boolean isEnabled(@Nonnull String featureId) {
        // A flag missing from the map counts as disabled.
        return this.featureFlags.getOrDefault(featureId, false);
    }

    public void ifEnabled(@Nonnull String featureId, @Nonnull Runnable action) {
        if (this.isEnabled(featureId)) {
            action.run();
        }
    }
}
