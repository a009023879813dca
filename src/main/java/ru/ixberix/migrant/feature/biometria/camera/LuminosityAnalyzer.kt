package ru.ixberix.migrant.feature.biometria.camera
