package ru.obvera.uimessages
