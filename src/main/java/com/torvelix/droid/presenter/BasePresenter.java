/*
 * Empty abstract supertype extended by LoginPresenter, PayPresenter and VerifyPresenter.
 */
package com.torvelix.droid.presenter;

public abstract class BasePresenter {
}
