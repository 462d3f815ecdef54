/*
 * Marker interface with no members that bounds the target types passed between view models and
 * fragments.
 */
package com.taldetor.viselica.ui.base

interface UiTarget
