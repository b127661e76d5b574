/*
 * Contract for types that read state from, and write state to, an FDS tag.
 */
package com.cyvovia.bflib.fds;

import com.cyvovia.bflib.fds.tag.FDSBase;

import javax.annotation.Nonnull;

public interface IFDSObject<F extends FDSBase<?>> {
    void readFromFDS(@Nonnull F tag);

    void writeToFDS(@Nonnull F tag);
}
