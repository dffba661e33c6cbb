package com.jaltevio.main.ui.external

import androidx.appcompat.app.AppCompatActivity

/** The generated Hilt base of [ExternalLinkActivity]; the activity has no fields to inject. */
abstract class BaseFragment : AppCompatActivity()
