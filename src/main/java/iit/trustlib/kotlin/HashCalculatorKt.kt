package iit.trustlib.kotlin
