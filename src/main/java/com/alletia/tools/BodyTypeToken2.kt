package com.alletia.tools

import com.google.gson.reflect.TypeToken

// Type token used by Gson to read the error body
class BodyTypeToken2 : TypeToken<Any>()
