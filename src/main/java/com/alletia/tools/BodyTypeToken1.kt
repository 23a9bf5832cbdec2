package com.alletia.tools

import com.google.gson.reflect.TypeToken

// Type token used by Gson to read the response body
class BodyTypeToken1 : TypeToken<Any>()
