package ru.welsatec.contracts.gamma
