/*
 * Declares an empty class with no fields or methods.
 */
package com.alletia.nautecapp.datamanager.model

class AddPdf
