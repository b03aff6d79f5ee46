package com.renlezo.core.models

/* synthetic */ class `VideoUserData$$ExternalSyntheticBackport0`
