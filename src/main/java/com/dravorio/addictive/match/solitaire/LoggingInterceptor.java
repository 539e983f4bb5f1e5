package com.dravorio.addictive.match.solitaire;

import f.E;
import f.L;
import f.P;

import java.io.IOException;

final class LoggingInterceptor implements E {
    @Override
    public P a(E.a_2 chain) throws IOException {
        L request = chain.b();
        System.nanoTime();
        P response = chain.a(request);
        System.nanoTime();
        return response;
    }
}
