/*
 * Empty marker type that serves as the map key identifying a form field.
 */
package ru.ixberix.migrant.core.common.forms

interface FormFieldMarker
